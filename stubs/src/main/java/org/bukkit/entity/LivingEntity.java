/* Stand-in of the Bukkit server API: an entity with health and potion effects. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();
	private double health = 20;

	public boolean addPotionEffect(PotionEffect effect) {
		effects.add(effect);
		Bukkit.getServer().happen(this + " gets " + effect);
		return true;
	}

	public List<PotionEffect> getActivePotionEffects() {
		return effects;
	}

	public void damage(double amount) {
		// Health may fall below zero; unlike a server, nothing dies.
		health -= amount;
		Bukkit.getServer().happen(this + " takes " + amount + " damage, health " + health);
	}
}
