/*
 * Trails a fireball with particles of the type named in fireball.particles.type, stopping its own
 * scheduled task when the fireball is dead. The entity must be set before the first run, and the
 * id must be the scheduler's task id for cancel to stop this task.
 */
package specitems.tasks;

import net.minecraft.server.v1_10_R1.EnumParticle;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Fireball;
import org.bukkit.plugin.Plugin;

import specitems.main.Particles;

public class Fireball_Task implements Runnable{

    protected Plugin plugin;
    private int id;
    private Fireball fireball;
    
    public Fireball_Task(Plugin plugin) {
        this.plugin = plugin;
    }
    
    public void setEntity(Fireball fireball) {
        this.fireball = fireball;
    }
    
    public Fireball getEntity() {
        return fireball;
     }
    
    public int getId() {
        return this.id;
     }
    
    public void setId(int id) {
        this.id = id;
     }

	@Override
	public void run() {
		Location location = fireball.getLocation();
		
		location.setY(location.getY() + 1);
		// The name is uppercased and looked up on each run; if it is not an EnumParticle constant,
		// valueOf throws on every tick.
		Particles.send(EnumParticle.valueOf(plugin.getConfig().getString("fireball.particles.type").toUpperCase()), location, 0.1f, 0.1f, 0.1f, 0, 5);
		
		if(fireball.isDead()){
			cancel();
	    }
	}
	
	/**
	 * Cancels by the stored id, which defaults to 0 until setId is called.
	 */
	public void cancel() {
        Bukkit.getScheduler().cancelTask(this.id);
    }
}
