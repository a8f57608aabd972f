// Заглушка (stand-in) для Bukkit server API: блок мира по целым координатам.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * No equals here; Bukkit blocks compare by position.
 */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    public BlockState getState() {
        return getType() == Material.CHEST ? new Container() : new BlockState();
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public boolean isLiquid() {
        return getType() == Material.WATER || getType() == Material.LAVA;
    }
}
