/*
 * Lets permitted players toggle a bedrock-breaking mode with the minebedrock command, then breaks
 * bedrock they left-click while holding the configured item. onEnable must run first, since it
 * loads the settings that onPlayerInteract and factionTest read. The command adds or removes the
 * player's name in a shared in-memory list, which the click handler checks before the faction
 * test, item type, block type and height. A qualifying click schedules a delayed task that
 * rechecks range and block type before removing the block and optionally dropping bedrock.
 */
package net.belvivel.BedrockMine;

import com.massivecraft.factions.entity.BoardColls;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.UPlayer;
import com.massivecraft.mcore.ps.PS;

import java.util.ArrayList;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Players with mining toggled on, keyed by name; held only in memory, so it starts empty on
	 * each enable.
	 */
	ArrayList<String> bedrockMiners = new ArrayList<String>();

	boolean enableFactions;
	int time;
	ItemStack reqItem;
	boolean dropBedrock;
	int minBreakY;

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);

		// Copying defaults and then saving writes any keys missing from the file out of the
		// plugin's default config, so the reads below find values.
		getConfig().options().copyDefaults(true);
		saveConfig();
		enableFactions = getConfig().getBoolean("Factions");
		time = getConfig().getInt("Time");
		reqItem = new ItemStack(Material.matchMaterial(getConfig().getString("Item")));
		dropBedrock = getConfig().getBoolean("Drop-Bedrock");
		minBreakY = getConfig().getInt("Min-Break-Y");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("minebedrock") && sender instanceof Player) {
			Player p = (Player) sender;

			if (p.hasPermission("bedrockmine.mine")) {
				// Each use flips the state: a present name is removed and an absent one added, so
				// no duplicates build up.
				if (bedrockMiners.contains(p.getName())) {
					bedrockMiners.remove(p.getName());
					p.sendMessage("§e[§6BedrockMine§e] §cBedrock mining disabled.");
				} else {
					bedrockMiners.add(p.getName());
					p.sendMessage("§e[§6BedrockMine§e] §aBedrock mining enabled.");
				}
			} else {
				p.sendMessage("§e[§6BedrockMine§e] §4You do not have permission to use that command.");
			}
			// Returning true for any player sender, permitted or not, keeps Bukkit from printing
			// the command's usage text.
			return true;
		}
		return false;
	}

	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerInteract(PlayerInteractEvent event) {
		// Of the five interaction actions, only the two left-click ones get past this check.
		if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.PHYSICAL) return;
		final Block block = event.getClickedBlock();
		final Player p = event.getPlayer();
		// Left-clicking air has no clicked block
		if (block == null) return;
		
		if (bedrockMiners.contains(p.getName())) {
			if (factionTest(p, block) == true) {
				ItemStack item = p.getItemInHand();
				if (item.getType() == reqItem.getType()) {
					if (event.getClickedBlock().getType().equals(Material.BEDROCK)) {
						// The height bound is inclusive: with Min-Break-Y 5, bedrock at y 5 breaks
						// and bedrock at y 4 is ignored.
						if (block.getLocation().getY() >= minBreakY) {
							// Time is in seconds and the scheduler counts ticks, twenty per
							// second, so a Time of 3 waits 60 ticks.
							Bukkit.getScheduler().scheduleSyncDelayedTask(this,
									new Runnable() {

										@Override
										public void run() {
											// The player may have moved during the delay, so range
											// is checked again when the task runs; at 6 blocks or
											// more nothing breaks. Nor does a block that an earlier
											// click's task has already broken.
											if (p.getLocation().distance(block.getLocation()) < 6 && block.getType() == Material.BEDROCK) {
												block.setType(Material.AIR);

												block.getLocation().getBlock().setType(Material.AIR);

												ItemStack bedrock = new ItemStack(
														Material.BEDROCK, 1); // Define the bedrock
												// If allowed, drop bedrock
												if (dropBedrock) {
													p.getWorld().dropItemNaturally(
															block.getLocation(), bedrock);
												}
											}
										}
									}, time * 20);
						}
					}
				}
			}
		}
	}

	public boolean factionTest(Player p, Block b) {
		// With factions turned off, every block passes.
		if (enableFactions != false) {
			UPlayer fp = UPlayer.get(p);
			Faction f = BoardColls.get().getFactionAt(PS.valueOf(b.getLocation()));
			// Passes in land owned by the player's own faction or in Wilderness; Objects.equals
			// also matches when both names are null.
			if (Objects.equals(f.getName(), fp.getFactionName()) || "Wilderness".equals(f.getName())) {
				return true;
			}
			return false;
		} else {
			return true;
		}
	}
}
