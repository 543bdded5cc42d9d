// Stand-in for the game's net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type; this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    public Entity getEntity() { return causingEntity; }
    public DamageType type() { return type.value(); }
    public String getMsgId() { return type().msgId(); }

    /**
     * "death.attack.<message id>" with the victim's name, and the killer's when an entity caused it; with no
     * such entity, "death.attack.<message id>.player" with the victim's kill credit when it has one.
     */
    public Component getLocalizedDeathMessage(LivingEntity victim) {
        String key = "death.attack." + getMsgId();
        if (causingEntity != null) return Component.translatable(key, victim.getDisplayName(), causingEntity.getDisplayName());
        LivingEntity credit = victim.getKillCredit();
        return credit == null ? Component.translatable(key, victim.getDisplayName())
                : Component.translatable(key + ".player", victim.getDisplayName(), credit.getDisplayName());
    }
}
