/*
 * Trails lit TNT with two particle kinds: the type from tnt.particles.type plus a fixed flame,
 * until the TNT entity is dead, then cancels its own task. The entity must be set before the first
 * run, and the id must be the one the scheduler returned.
 */
package specitems.tasks;

import net.minecraft.server.v1_10_R1.EnumParticle;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.plugin.Plugin;

import specitems.main.Particles;

public class TNT_Task implements Runnable{

    protected Plugin plugin;
    private int id;
    private TNTPrimed tnt;
    
    public TNT_Task(Plugin plugin) {
        this.plugin = plugin;
    }
    
    public void setEntity(TNTPrimed tnt) {
        this.tnt = tnt;
    }
    
    public TNTPrimed getEntity() {
        return tnt;
     }
    
    public int getId() {
        return this.id;
     }
    
    public void setId(int id) {
        this.id = id;
     }

	@Override
	public void run() {
		Location location = tnt.getLocation();
		
		location.setY(location.getY() + 1);
		Particles.send(EnumParticle.valueOf(plugin.getConfig().getString("tnt.particles.type").toUpperCase()), location, 0.1f, 0.1f, 0.1f, 0, 10);
		// FLAME is sent on every run, whether or not tnt.particles.toggle is set.
		Particles.send(EnumParticle.FLAME, location, 0.1f, 0.1f, 0.1f, 0, 2);
		
		// Exploded TNT is dead, so the trail stops on the tick after the explosion is seen.
		if(tnt.isDead()){
			cancel();
	    }
	}
	
	public void cancel() {
        Bukkit.getScheduler().cancelTask(this.id);
    }
}
