/*
 * Checks the Tier enum's stepping and ordering. next and previous follow a fixed table in which
 * paired tiers are not neighbouring ranks, and a tier with no entry maps to itself. precedes
 * orders by rank first, then puts the unflagged tier of a rank before the flagged one.
 */
package app.tier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TierTest {

    @Test
    public void nextAndPreviousWalkTheTable() {
        assertSame(Tier.TIER3_FLAGGED, Tier.TIER2.next());
        assertSame(Tier.TIER10_FLAGGED, Tier.TIER10.next());
        // With no later entry, TIER3_FLAGGED's next is itself, just as TIER4's previous is itself.
        assertSame(Tier.TIER3_FLAGGED, Tier.TIER3_FLAGGED.next());
        assertSame(Tier.TIER2, Tier.TIER3_FLAGGED.previous());
        assertSame(Tier.TIER0, Tier.TIER10_FLAGGED.previous());
        assertSame(Tier.TIER4, Tier.TIER4.previous());
    }

    @Test
    public void precedesComparesRankThenFlag() {
        assertTrue(Tier.TIER2.precedes(Tier.TIER3_FLAGGED));
        assertFalse(Tier.TIER4.precedes(Tier.TIER3_FLAGGED));
        assertTrue(Tier.TIER10.precedes(Tier.TIER10_FLAGGED));
        assertFalse(Tier.TIER10_FLAGGED.precedes(Tier.TIER10));
        // A tier precedes itself, so the comparison is not strict.
        assertTrue(Tier.TIER9_FLAGGED.precedes(Tier.TIER9_FLAGGED));
    }
}
