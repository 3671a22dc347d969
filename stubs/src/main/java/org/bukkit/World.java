// Stand-in for Bukkit's World: one block object per position, AIR until set, and the items dropped.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	final Map<List<Integer>, Block> blocks = new HashMap<>();
	final List<Item> items = new ArrayList<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), position -> new Block(this, x, y, z));
	}

	public Item dropItemNaturally(Location location, ItemStack stack) {
		Item item = new Item(stack, location);
		items.add(item);
		return item;
	}

	public List<Item> getItems() {
		return items;
	}
}
