/*
 * Lets permitted players toggle bedrock mining with a command, and then mine bedrock above the
 * lowest layers by holding a diamond pickaxe on it. Toggled players are held in one shared list,
 * which the command handler changes and the interact handler reads. A click on bedrock schedules a
 * check one second later, and the block breaks only if the player still targets it with the
 * pickaxe.
 */
package net.belvivel.BedrockMine;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Set in onEnable and used as the owner of scheduled tasks, so it must be set before any
	 * interact event runs.
	 */
	public static Main plugin;
	ArrayList <Player> bedrockMiners = new ArrayList<Player>();
    @Override
    public void onEnable(){
        plugin = this;
        this.getServer().getPluginManager().registerEvents(this, this);   
    }
    
    //Checks which command the player runs and runs the commands
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args){
    	if (cmd.getName().equalsIgnoreCase("minebedrock") && sender instanceof Player) {
			Player p = (Player)sender;
			if(p.hasPermission("bedrockmine.mine")){
				// Toggle: a second use of the command removes the player, which turns mining off.
				if(bedrockMiners.contains(p)){
					bedrockMiners.remove(p);
					p.sendMessage("§e[§6BedrockMine§e] §cBedrock mining disabled.");
				} else {
					bedrockMiners.add(p);
					p.sendMessage("§e[§6BedrockMine§e] §aBedrock mining enabled.");
				}
			} else {
				p.sendMessage("§e[§6BedrockMine§e] §4You do not have permission to use that command.");
	    	}
			// Returning true marks the command as handled, while non-player senders fall through
			// to false.
			return true;
    	}
		return false;
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event){
	    // Clicks on air give no block, and Y > 1 leaves bedrock at Y 0 and 1 unbreakable.
	    if (event.getClickedBlock() != null && event.getClickedBlock().getType().equals(Material.BEDROCK) && (event.getClickedBlock().getY() > 1)) {
	        final Block block = event.getClickedBlock();
	        final Player p = event.getPlayer();
	        if (p.getItemInHand().getType().equals(Material.DIAMOND_PICKAXE) && bedrockMiners.contains(p)) {
	            int mDistance = 5;
	            // A delay of 20 ticks is about one second at the normal tick rate, so the player
	            // must keep aiming and holding the pickaxe for that long.
	            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
	            	@Override
	                public void run() {
	                    if (p.getTargetBlock(null, mDistance).equals(block) && p.getItemInHand().getType().equals(Material.DIAMOND_PICKAXE)) {
	                    	block.setType(Material.AIR);
	                        final ItemStack bedrock = new ItemStack(Material.BEDROCK, 1);
	                		// The single bedrock item drops one block above the removed block's
	                		// location.
	                		p.getWorld().dropItemNaturally(block.getLocation().add(0.0, 1.0, 0.0), bedrock);
	                    }
	                }
	            }, 20L);
	        }
	    }   
    }
}
