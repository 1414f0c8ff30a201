/*
 * Checks the star counter: each collectStar call adds 100 points, and reaching a hundred stars
 * (7+92+1) resets the count to 00 and adds 10000.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HudTest {
    @Test
    public void starsWrapAtAHundredForTenThousandPoints() {
        Hud hud = TestDevice.loadHud();
        Hud.collectStar(7, 0, 0);
        assertEquals("00000100 07", TestDevice.readHud(hud));
        Hud.collectStar(92, 0, 0);
        assertEquals("00000200 99", TestDevice.readHud(hud));
        Hud.collectStar(1, 0, 0);
        assertEquals("00010200 00", TestDevice.readHud(hud));
    }
}
