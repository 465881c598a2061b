/*
 * Trails a flying arrow with particles of the type named in arrow.particles.type, and cancels its
 * own repeating task once the arrow is dead. setEntity must be called before the first run, and
 * setId must be given the scheduler's task id.
 */
package specitems.tasks;

import net.minecraft.server.v1_10_R1.EnumParticle;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.plugin.Plugin;

import specitems.main.Particles;

public class Arrow_Task implements Runnable{

    protected Plugin plugin;
    private int id;
    private Arrow arrow;
    
    public Arrow_Task(Plugin plugin) {
        this.plugin = plugin;
    }
    
    public void setEntity(Arrow arrow) {
        this.arrow = arrow;
    }
    
    public Arrow getEntity() {
        return arrow;
     }
    
    public int getId() {
        return this.id;
     }
    
    public void setId(int id) {
        this.id = id;
     }

	@Override
	public void run() {
		Location location = arrow.getLocation();
		
		location.setY(location.getY() + 1);
		// getLocation gives a copy, so raising Y by one moves only the particle point. The type is
		// read on each run, so a reloaded config takes effect mid-flight.
		Particles.send(EnumParticle.valueOf(plugin.getConfig().getString("arrow.particles.type").toUpperCase()), location, 0, 0, 0, 0, 1);
		
		// The check comes after sending, so particles are still drawn on the tick the arrow is
		// found dead.
		if(arrow.isDead()){
			cancel();
	    }
	}
	
	public void cancel() {
        Bukkit.getScheduler().cancelTask(this.id);
    }
}
