/*
 * Boots the shared test host and checks the text the inventory admin commands send back.
 */
package no.syrifen.simplepleasures;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

class StartTest {
    @Test
    void modStartsAndInventoryCommandsReportTheNewCount() {
        Host host = TestHost.get();
        // The reset comes first, so the add starts from zero and reads 3 of 27 whatever earlier
        // tests in the same JVM unlocked.
        host.command("/simplepleasures inventory reset Tester");
        assertEquals(List.of("Unlocked 3 extra slots (3 total)", "Tester now has 3 of 27 extra slots"),
                host.command("/simplepleasures inventory add Tester 3"));
        assertEquals(List.of("Tester has 3 of 27 extra slots unlocked (0 grants)"),
                host.command("/simplepleasures inventory get Tester"));
    }
}
