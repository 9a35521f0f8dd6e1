// Stand-in for the Bukkit API: the item in hand counts too.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
	public ItemStack hand = new ItemStack(0);
	public final List<Integer> typeIds = new ArrayList<>();

	public boolean contains(int typeId) {
		return hand.getTypeId() == typeId || typeIds.contains(typeId);
	}
}
