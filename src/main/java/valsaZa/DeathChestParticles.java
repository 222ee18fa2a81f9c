/*
 * Plays the firework-explosion effect on the given entity.
 */
package valsaZa;

import org.bukkit.EntityEffect;
import org.bukkit.entity.Entity;

public class DeathChestParticles {
	
	public static void particle1(Entity entity) {
   entity.playEffect(EntityEffect.FIREWORK_EXPLODE);
}
}
