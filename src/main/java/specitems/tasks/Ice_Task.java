/*
 * Shows particles of the type set in ice.particles.type above a falling ice block, and cancels its
 * own repeating task once the block entity is dead. The caller sets the entity first, then stores
 * the scheduler's task id through setId.
 */
package specitems.tasks;

import net.minecraft.server.v1_10_R1.EnumParticle;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.FallingBlock;
import org.bukkit.plugin.Plugin;

import specitems.main.Particles;

public class Ice_Task implements Runnable{

    protected Plugin plugin;
    private int id;
    private FallingBlock ice;
    
    public Ice_Task(Plugin plugin) {
        this.plugin = plugin;
    }
    
    public void setEntity(FallingBlock ice) {
        this.ice = ice;
    }
    
    public FallingBlock getEntity() {
        return ice;
     }
    
    public int getId() {
        return this.id;
     }
    
    public void setId(int id) {
        this.id = id;
     }

	@Override
	public void run() {
		Location location = ice.getLocation();
		
		// Location is a copy, so lifting Y by one block places the particles above the block
		// without moving it.
		location.setY(location.getY() + 1);
		Particles.send(EnumParticle.valueOf(plugin.getConfig().getString("ice.particles.type").toUpperCase()), location, 0.1f, 0.1f, 0.1f, 0, 10);
		
		// Once a falling block lands it is dead, so the trail ends at landing; one last burst is
		// sent on that tick first.
		if(ice.isDead()){
			cancel();
	    }
	}
	
	public void cancel() {
        Bukkit.getScheduler().cancelTask(this.id);
    }
}
