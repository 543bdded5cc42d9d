/*
 * Declares every tunable value for the mod in a single NeoForge config spec, built once in the
 * static initializer. Each section is opened with push and closed with pop, and each public field
 * keeps the handle returned by define or defineInRange. Code elsewhere calls get() on that handle
 * to read the current setting when it needs it, rather than copying the value. SPEC is assigned
 * last, after every value is defined, and SecretOrders registers it as the COMMON config. Two
 * helpers turn the gaze durations from seconds into game ticks at 20 ticks per second.
 */
package com.valrivex.sos;

import net.neoforged.neoforge.common.ModConfigSpec;

/** All tunable values for Secret Orders, in one config. */
public final class Config {

    /**
     * The finished spec. It is assigned only at the end of the static block, so it exists only
     * after every value below has been defined. The SecretOrders constructor registers it as the
     * COMMON config.
     */
    public static final ModConfigSpec SPEC;

    /**
     * The two armour rules are separate switches with opposite defaults (false here, true for the
     * Visage). Loosening the plain Hood therefore never loosens impersonation.
     */
    public static final ModConfigSpec.BooleanValue HOOD_REQUIRES_NO_ARMOR;
    public static final ModConfigSpec.BooleanValue VISAGE_REQUIRES_NO_ARMOR;
    // Gaze recognition
    public static final ModConfigSpec.DoubleValue GAZE_RANGE;
    public static final ModConfigSpec.DoubleValue GAZE_FOCUS;
    public static final ModConfigSpec.DoubleValue GAZE_BODY_MARGIN;
    /**
     * Works together with GAZE_REVEAL_THRESHOLD. With the defaults of 6 s and 0.6, nothing shows
     * for the first 3.6 s of staring, and the disguise peels over the remaining 2.4 s.
     */
    public static final ModConfigSpec.DoubleValue GAZE_REVEAL_SECONDS;
    /**
     * The upper bound is 0.95, so some peel window always remains. At 0.95 with the default 6 s,
     * the last 0.3 s of the stare is where the figure resolves.
     */
    public static final ModConfigSpec.DoubleValue GAZE_REVEAL_THRESHOLD;
    /**
     * Read in ticks through gazeDecayTicks(). The allowed range of 0.5 to 120 s becomes 10 to 2400
     * ticks.
     */
    public static final ModConfigSpec.DoubleValue GAZE_DECAY_SECONDS;
    // Witnessing (knowing who killed you)
    public static final ModConfigSpec.DoubleValue WITNESS_RADIUS;
    /**
     * A plain boolean with default true. The Builder stores it under the key
     * witnessRequiresLineOfSight, which differs from the field name.
     */
    public static final ModConfigSpec.BooleanValue WITNESS_REQUIRES_LOS;
    /**
     * Whole seconds, clamped to 1..600 (default 30). Because the lower bound is 1, the recognition
     * window always lasts at least one second.
     */
    public static final ModConfigSpec.IntValue WITNESS_MEMORY_SECONDS;
    // Forged Signet
    public static final ModConfigSpec.IntValue FRAME_DURATION_SECONDS;
    // Poison
    public static final ModConfigSpec.IntValue POISON_ONSET_SECONDS;
    /**
     * The lower bound of 1 keeps the interval positive, so a configured value can never ask for
     * damage more than once per tick.
     */
    public static final ModConfigSpec.IntValue POISON_INTERVAL_TICKS;
    /**
     * The range is 0.5..1024.0, so a dose always does some damage. The default of 2.0 is one
     * heart.
     */
    public static final ModConfigSpec.DoubleValue POISON_DAMAGE_PER_DOSE;
    public static final ModConfigSpec.BooleanValue POISON_BLOCKS_HEALING;
    public static final ModConfigSpec.BooleanValue POISON_DEATH_REVEALED;
    // Concealed Blade
    public static final ModConfigSpec.DoubleValue AMBUSH_BONUS_DAMAGE;
    /**
     * If false, the only condition left is that the target is unaware; the facing check is
     * dropped.
     */
    public static final ModConfigSpec.BooleanValue AMBUSH_REQUIRE_BEHIND;
    /**
     * Ticks, with 0 allowed. At 0 the blade is shown for no ticks after a strike.
     */
    public static final ModConfigSpec.IntValue BLADE_REVEAL_TICKS;
    // Saboteur's Charge
    public static final ModConfigSpec.DoubleValue CHARGE_POWER;
    /**
     * The range 0..6000 allows an instant blast (0) up to five minutes (6000 ticks at 20 per
     * second).
     */
    public static final ModConfigSpec.IntValue CHARGE_FUSE_TICKS;

    static {
        // A single builder collects every section. Its state, including the current section path,
        // is used only inside this static block.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Each push is paired with a pop before the next section begins. Without that pairing,
        // later sections would nest under earlier ones and their keys in the config file would
        // change.
        b.push("anonymity");
        HOOD_REQUIRES_NO_ARMOR = b
                .comment("Whether the Hood's concealment (masked name, black silhouette, unattributed kills) needs",
                        "the Hood to be your ONLY armour.",
                        "  false (default) = the Hood conceals you even in full armour, so hooded fighters can take",
                        "                    the field. This is the default because a hood you can't fight in just",
                        "                    sends people back to invisibility potions and signs.",
                        "  true            = a chestplate, leggings, or boots breaks the disguise, making the Hood a",
                        "                    pure assassin/infiltration tool you can't wear into a pitched battle.",
                        "NOTE: this only governs the plain Hood. Copying someone's identity (the Visage) has its own",
                        "knob below (visageRequiresNoArmor) and stays strict, so opening up hooded combat does NOT",
                        "let people impersonate others while armoured.")
                .define("hoodRequiresNoArmor", false);
        VISAGE_REQUIRES_NO_ARMOR = b
                .comment("Whether wearing someone else's face (the Visage impersonation) needs it to be your ONLY",
                        "armour. Impersonation is far stronger than a plain hood - you pass for a specific named",
                        "player - so this is gated separately and stays STRICT by default even though the plain",
                        "Hood now works in armour.",
                        "  true (default) = a chestplate, leggings, or boots breaks the Visage. You can't pull up to",
                        "                   a war wearing both full armour AND a stolen identity.",
                        "  false          = the Visage holds in full armour too (very powerful; not recommended).")
                .define("visageRequiresNoArmor", true);
        b.pop();

        b.push("gaze");
        // defineInRange takes key, default, minimum and maximum. Here that is 12 blocks by
        // default, allowed from 2 to 64.
        GAZE_RANGE = b
                .comment("How many blocks away a hooded figure can be recognised by staring. Beyond this you can",
                        "never make out who they are, no matter how long you look.")
                .defineInRange("gazeRange", 12.0, 2.0, 64.0);
        GAZE_FOCUS = b
                .comment("LEGACY (unused): recognition now uses your look-ray against the figure's whole body box",
                        "(see gazeBodyMargin), not a tight cone on their head.")
                .defineInRange("gazeFocus", 0.985, 0.5, 0.9999);
        GAZE_BODY_MARGIN = b
                .comment("How forgiving the 'looking at' check is, in blocks. Recognition builds when your look-ray",
                        "passes through the figure's body box inflated by this much - so you can look anywhere on",
                        "their body (not pinpoint their head), but something off to the side of your view won't count.",
                        "Bigger = easier to keep them in your gaze; too big starts catching peripheral targets.")
                .defineInRange("gazeBodyMargin", 0.6, 0.0, 4.0);
        GAZE_REVEAL_SECONDS = b
                .comment("Seconds of continuous, focused staring to fully strip a disguise and learn the figure's",
                        "true face and name. Higher = harder to unmask someone, so a disguised player gets away with",
                        "more before a determined watcher breaks them. Note: the disguise gives away NOTHING until",
                        "the stare passes gazeRevealThreshold below, then peels over the remaining seconds.")
                .defineInRange("gazeRevealSeconds", 6.0, 0.5, 60.0);
        GAZE_REVEAL_THRESHOLD = b
                .comment("How far a stare must progress (0..1) before a disguise gives ANYTHING away. Below this the",
                        "figure stays a featureless black silhouette (or a flawless Visage); only past it does the",
                        "body start to resolve, reaching the real face/name at 1.0. So a glance or a half-second look",
                        "reveals nothing, and the wearer can act under brief scrutiny - it takes a deliberate, held",
                        "stare to crack them. 0.6 = the disguise holds completely until a watcher is 60% of the way",
                        "to full recognition. 0 = the old behaviour (peels smoothly from the very first instant).")
                .defineInRange("gazeRevealThreshold", 0.6, 0.0, 0.95);
        GAZE_DECAY_SECONDS = b
                .comment("Seconds for recognition to fade back to nothing once you look away, so a glance doesn't",
                        "permanently unmask someone. Longer = recognition lingers.")
                .defineInRange("gazeDecaySeconds", 6.0, 0.5, 120.0);
        b.pop();

        b.push("witness");
        WITNESS_RADIUS = b
                .comment("Radius (blocks) around a hooded killer that is checked for witnesses when they kill. A",
                        "surviving player within this range is told the killer's true name.")
                .defineInRange("witnessRadius", 16.0, 2.0, 128.0);
        WITNESS_REQUIRES_LOS = b
                .comment("Legacy proximity/line-of-sight toggle. Witnessing now keys off the GAZE system: a witness",
                        "must have fully stared down and recognised the hooded figure (cleared their silhouette) to",
                        "know their name. A glance / silhouette in the periphery never identifies anyone.")
                .define("witnessRequiresLineOfSight", true);
        WITNESS_MEMORY_SECONDS = b
                .comment("How long (seconds) a full recognition lingers: after you've stared a hooded figure down,",
                        "you'll still identify them as the killer if they strike within this window and you're at the",
                        "scene. So you don't have to be locked onto them at the exact instant of the kill.")
                .defineInRange("witnessMemorySeconds", 30, 1, 600);
        // This is defined before the witness section is popped, so its key is stored under
        // witness. Moving the line would change where existing config files keep it.
        FRAME_DURATION_SECONDS = b
                .comment("How long (seconds) a Forged Signet's frame lasts once activated (right-click). During this",
                        "window, while hooded, your name and kills read as the scapegoat. Default 180 = 3 minutes.")
                .defineInRange("frameDurationSeconds", 180, 5, 3600);
        b.pop();

        b.push("poison");
        POISON_ONSET_SECONDS = b
                .comment("Real seconds between being poisoned and the first symptom. Until then there is no",
                        "damage, no effect icon and no message, so the victim has no reason to suspect anything",
                        "and the poisoner has time to be somewhere else. 180 = three minutes.")
                .defineInRange("poisonOnsetSeconds", 180, 0, 3600);
        POISON_INTERVAL_TICKS = b
                .comment("Once it takes hold, ticks between each bite of damage (20 = once per second).",
                        "The poison never wears off: it only ends when the victim dies or drinks an Antidote.")
                .defineInRange("poisonIntervalTicks", 40, 1, 1200);
        POISON_DAMAGE_PER_DOSE = b
                .comment("Damage per bite. 2.0 = one heart. It ignores armour, Protection enchantments and the",
                        "Resistance effect, so plate armour does not save anyone; only the Antidote does.")
                .defineInRange("poisonDamagePerDose", 2.0, 0.5, 1024.0);
        POISON_BLOCKS_HEALING = b
                .comment("While the poison is biting, the victim cannot heal at all: no regeneration, no healing",
                        "potions, no golden apples. Turn off to let a well-fed player outheal it (not recommended:",
                        "that is why the old poison never killed anyone).")
                .define("poisonBlocksHealing", true);
        POISON_DEATH_REVEALED = b
                .comment("How a poison death reads in the death message:",
                        "  false (default) = a MYSTERY: '<name> suddenly collapsed'. No mention of poison, so",
                        "                    observers can suspect but never be certain it was you or a toxin.",
                        "  true            = SPELLED OUT: '<name> succumbed to a deadly poison'.",
                        "Either way the poisoner is never named (the kill stays unattributed).")
                .define("poisonDeathRevealsPoison", false);
        b.pop();

        b.push("ambush");
        AMBUSH_BONUS_DAMAGE = b
                .comment("Extra damage a Concealed Blade deals when it strikes an unaware target (a clean ambush).",
                        "Stacked on top of the blade's normal hit.")
                .defineInRange("ambushBonusDamage", 8.0, 0.0, 1024.0);
        AMBUSH_REQUIRE_BEHIND = b
                .comment("If true, the ambush bonus only triggers when you strike from BEHIND the target's facing",
                        "(a true backstab). If false, any first strike on an unaware target counts.")
                .define("ambushRequireBehind", true);
        BLADE_REVEAL_TICKS = b
                .comment("The Concealed Blade is invisible in hand until it strikes, then shows for this many ticks",
                        "(20 = 1s) before vanishing again. It still looks like an iron sword in the inventory.")
                .defineInRange("bladeRevealTicks", 30, 0, 600);
        b.pop();

        b.push("sabotage");
        CHARGE_POWER = b
                .comment("Explosion power of a Saboteur's Charge. 4.0 = TNT. Higher breaches thicker walls.")
                .defineInRange("chargePower", 5.0, 0.0, 20.0);
        CHARGE_FUSE_TICKS = b
                .comment("Ticks (20 = 1s) between lighting a Saboteur's Charge and the blast, so the saboteur",
                        "can slip away before it goes off.")
                .defineInRange("chargeFuseTicks", 60, 0, 6000);
        b.pop();

        // Called only after the last pop, once every value has been defined, so the spec contains
        // all of them.
        SPEC = b.build();
    }

    /**
     * A private constructor with only static members: this class is never instantiated.
     */
    private Config() {}

    /** Gaze reveal duration converted to ticks. */
    public static int gazeRevealTicks() {
        // Seconds times 20, rounded to the nearest tick, with a floor of 1. For example, 6.0 s
        // becomes 120 ticks and the minimum 0.5 s becomes 10. The floor of 1 keeps callers from
        // ever receiving zero.
        return Math.max(1, (int) Math.round(GAZE_REVEAL_SECONDS.get() * 20.0));
    }

    /** Gaze decay duration converted to ticks. */
    public static int gazeDecayTicks() {
        // Same conversion as gazeRevealTicks. The default 6.0 s gives 120 ticks and the maximum
        // 120 s gives 2400.
        return Math.max(1, (int) Math.round(GAZE_DECAY_SECONDS.get() * 20.0));
    }
}
