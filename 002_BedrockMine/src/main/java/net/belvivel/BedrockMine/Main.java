/*
 * Lets players with the bedrockmine.mine permission toggle bedrock mining with the minebedrock
 * command, then break bedrock by clicking it while holding a configured tool. The command handler
 * adds or removes players in bedrockMiners, and the interact listener acts only for players in
 * that list. A qualifying click schedules a delayed task that checks the tool and aim again before
 * it turns the block to air.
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
	 * Holds the players who have toggled mining on. Membership is checked with contains and
	 * remove, so Player equality decides it.
	 */
	ArrayList<Player> bedrockMiners = new ArrayList<Player>();

	@Override
	public void onEnable() {
		// Without this registration, onPlayerInteract would never be called.
		getServer().getPluginManager().registerEvents(this, this);
		getConfig().options().copyDefaults(true);
		this.saveConfig();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String CommandLabel, String[] args) {
		// Console senders and other commands fall through to return false.
		if (cmd.getName().equalsIgnoreCase("minebedrock") && sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission("bedrockmine.mine")) {
				if (bedrockMiners.contains(p)) {
					bedrockMiners.remove(p);
					p.sendMessage("§e[§6BedrockMine§e] §cBedrock mining disabled.");
				} else {
					bedrockMiners.add(p);
					p.sendMessage("§e[§6BedrockMine§e] §aBedrock mining enabled.");
				}
			} else {
				p.sendMessage("§e[§6BedrockMine§e] §4You do not have permission to use that command.");
			}
			return true;
		}
		return false;
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		final Block block = event.getClickedBlock();
		final Player p = event.getPlayer();
		// The tool comes from the "item" id. When the key is missing, getInt gives 0, so the block
		// below replaces the type with a diamond pickaxe.
		final ItemStack reqItem = new ItemStack( getConfig().getInt("item"), 1);
		if(getConfig().get("item") == null ){
			// This only sets the value in memory. Nothing here saves it to the file.
			getConfig().set("item", 278);
			reqItem.setType(Material.DIAMOND_PICKAXE);
		}
		
		if (bedrockMiners.contains(event.getPlayer())) {
			if (block != null && event.getClickedBlock().getType().equals(Material.BEDROCK)) {
				// The block must be strictly above "minbreaky", and the held stack must be reqItem's
				// type, in its amount of 1, at any wear. The delay is "time" seconds times 20 ticks,
				// so 3 gives 60 ticks.
				if(event.getClickedBlock().getY() > getConfig().getInt("minbreaky") && p.getItemInHand().getType() == reqItem.getType() && p.getItemInHand().getAmount() == reqItem.getAmount() ){
					// Break the block after the configured delay if the player is still holding the tool and looking at it
					Bukkit.getScheduler().scheduleSyncDelayedTask(this,new Runnable() {
						@Override
						public void run() {
							// The player may have switched items during the delay, so the tool is
							// checked again here.
							if(p.getItemInHand().getType() == reqItem.getType() && p.getItemInHand().getAmount() == reqItem.getAmount())
							{
								// The player must still be aiming at the same block within 5
								// blocks.
								if(p.getTargetBlock(null, 5).equals(block) && p.getLocation().distance(block.getLocation()) <= 5 ){
									block.setType(Material.AIR);
									ItemStack bedrock = new ItemStack(Material.BEDROCK, 1);
									// Any value other than the exact string "false" drops the
									// bedrock, and so does a missing key.
									if(!"false".equals(getConfig().getString("dropbedrock")))
									{
										p.getWorld().dropItemNaturally(block.getLocation().add(0, 1, 0), bedrock);//Drops the bedrock being mined
									}
								}
							}
						}
					}, getConfig().getInt("time") * 20);
				}
			}
		}
	}
}
