/*
 * Lets permitted players toggle a bedrock-mining mode with the minebedrock command, then breaks
 * bedrock they left-click while holding the configured item. The command adds or removes the
 * player's name from a shared list, and the interact listener checks that list, the held item, the
 * block type and a minimum height before scheduling a delayed break. The blocks list holds each
 * block whose break is pending until its scheduled task runs.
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
     * Holds player names rather than Player objects; a name's presence means mining is on for that
     * player.
     */
    ArrayList<String> bedrockMiners = new ArrayList<String>();
    public ArrayList<Block> blocks = new ArrayList<Block>();

    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    /**
     * Returns true for any player using minebedrock, whatever the permission check gives, while
     * console senders fall through to false.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("minebedrock") && sender instanceof Player) {
            Player p = (Player) sender;
            if (p.hasPermission("bedrockmine.mine")) {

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
            return true;
        }

        return false;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {

        Block block = event.getClickedBlock();
        Player p = event.getPlayer();
        // Only left-click actions go on; right clicks and physical triggers such as pressure
        // plates are ignored.
        if ((event.getAction() == Action.RIGHT_CLICK_AIR) || (event.getAction() == Action.RIGHT_CLICK_BLOCK) || (event.getAction() == Action.PHYSICAL)) {
            return;
        }
        // A block is tracked only while its break is pending, so that repeated clicks cannot queue
        // a second break.
        if (block != null && !blocks.contains(block) && bedrockMiners.contains(p.getName())) {
            ItemStack item = p.getItemInHand();

            // Builds a stack from the numeric item id in config only to compare its material with
            // the held item.
            ItemStack reqItem = new ItemStack(getConfig().getInt("item"));

            if (item.getType() == reqItem.getType()) {
                if (event.getClickedBlock().getType().equals(Material.BEDROCK)) {
                    // With minbreaky set to 5, bedrock at y 4 is skipped and bedrock at y 5 is
                    // broken.
                    if (block.getLocation().getY() >= getConfig().getInt("minbreaky")) {
                        blocks.add(block);
                        // The delay is in ticks, so a configured time of 3 seconds becomes 60
                        // ticks.
                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            public void run() {
                                // Untracked before the distance check, so the block can be clicked
                                // again even if the player walked away.
                                blocks.remove(block);
                                // The player must still be within 6 blocks when the task runs, or
                                // nothing breaks.
                                if (p.getLocation().distance(block.getLocation()) < 6) {
                                    block.setType(Material.AIR);
                                    block.getLocation().getBlock().setType(Material.AIR);
                                    ItemStack bedrock = new ItemStack(Material.BEDROCK, 1);
                                    // Only the exact string "false" turns drops off; a missing key
                                    // still drops bedrock.
                                    if (!"false".equals(getConfig().getString("dropbedrock"))) {
                                        p.getWorld().dropItemNaturally(block.getLocation(), bedrock);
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
