/*
 * Lets permitted players toggle a bedrock-mining mode by command. While the mode is on, clicking
 * bedrock above a configured height with the configured item starts a delayed break. The command
 * and the interact handler share one in-memory list of toggled players. When the delay ends, the
 * task checks the player's aim and distance again before clearing the block and perhaps dropping
 * bedrock.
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
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Players with the mode on; the command toggles membership and only listed players can break
	 * bedrock.
	 */
	ArrayList<Player> bedrockMiners = new ArrayList<Player>();
	
	public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        // Copies defaults from the bundled config into the saved file, so keys such as item, time
        // and minbreaky exist on first run.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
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
		// Runs for every action except right-clicking a block, so left-clicks pass and air clicks
		// are filtered by the null check below.
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			final Block block = event.getClickedBlock();
			final Player p = event.getPlayer();
			// The single-argument constructor gives an amount of 1, so the held stack must be
			// exactly one item of the configured type.
			ItemStack reqItem = new ItemStack(getConfig().getInt("item"));
			if (bedrockMiners.contains(event.getPlayer()) && block != null) {
				if (event.getClickedBlock().getType().equals(Material.BEDROCK)) {
					// Strictly greater: with minbreaky 4, bedrock at y 4 is refused and y 5 is
					// allowed.
					if (event.getClickedBlock().getY() > getConfig().getInt("minbreaky")) {
						if (p.getItemInHand().getType() == reqItem.getType() && p.getItemInHand().getAmount() == reqItem.getAmount()) {
							// "time" is in seconds; the scheduler counts 20 ticks per second
							Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
								public void run() {
									// Checked only when the delay ends, so the player must still
									// be aiming at the same block within 5 blocks.
									if (p.getTargetBlock(null, 5).equals(block)) {
										if (p.getLocation().distance(block.getLocation()) <= 5) {
											block.setType(Material.AIR);
											ItemStack bedrock = new ItemStack(Material.BEDROCK, 1);
											// Any value other than the exact string "false",
											// including a missing key, drops the bedrock.
											if (!"false".equals(getConfig().getString("dropbedrock"))) {
												p.getWorld().dropItemNaturally(block.getLocation().add(0.0, 1.0, 0.0), bedrock);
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
	}
}
