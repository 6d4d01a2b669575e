/*
 * Twelve fixed levels ranked 0 to 10, with rank 10 present both unflagged and flagged. TIERS
 * stores them so that the index equals the rank for 0–10, and TIER10_FLAGGED sits at index 11.
 */
package app.tier;

public class Tier {
    public static final Tier TIER0 = new Tier(0, false),
    TIER1_FLAGGED = new Tier(1, true),
    TIER2 = new Tier(2, false),
    TIER3_FLAGGED = new Tier(3, true),
    TIER4 = new Tier(4, false),
    TIER5_FLAGGED = new Tier(5, true),
    TIER6 = new Tier(6, false),
    TIER7_FLAGGED = new Tier(7, true),
    TIER8 = new Tier(8, false),
    TIER9_FLAGGED = new Tier(9, true),
    TIER10 = new Tier(10, false),
    TIER10_FLAGGED = new Tier(10, true);

    /** 按等级递增排列。 */
    public static final Tier[] TIERS = { TIER0, TIER1_FLAGGED, TIER2, TIER3_FLAGGED, TIER4, TIER5_FLAGGED, TIER6, TIER7_FLAGGED,
            TIER8, TIER9_FLAGGED, TIER10, TIER10_FLAGGED };

    /** 用数字表示的等级，取值为0到10。 */
    public final int rank;
    public final boolean flagged;

    public Tier(int rank, boolean flagged) {
        this.rank = rank;
        this.flagged = flagged;
    }

    /**
     * A lower rank always precedes. At equal rank, only an unflagged tier or TIER9_FLAGGED,
     * matched by identity, precedes, so TIER10 precedes TIER10_FLAGGED but not the reverse.
     */
    public boolean precedes(Tier other) {
        return rank < other.rank || (!flagged || TIER9_FLAGGED == this) && rank == other.rank;
    }

    /**
     * Flagged tiers return themselves; TIER10.next() reads index 11, giving TIER10_FLAGGED.
     */
    public Tier next() {
        return flagged ? this : TIERS[rank + 1];
    }

    public Tier previous() {
        return flagged ? TIERS[rank - 1].flagged ? TIER0 : TIERS[rank - 1] : this;
    }
}
