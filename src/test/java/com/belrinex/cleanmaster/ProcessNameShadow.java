/*
 * The rule's before() starts the helper and waits until its cmdline shows the name. Only then does
 * it publish the helper's pid in the system property that myPid reads, so App never reads a
 * half-ready name. after() clears the property before destroying the helper. It needs Linux /proc
 * and bash.
 */
package com.belrinex.cleanmaster;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the phone's process name: myPid() answers the pid of a helper OS process whose cmdline is the
 * wanted name, so App reads that name from /proc like on a phone.
 */
@Implements(android.os.Process.class)
public class ProcessNameShadow extends ShadowProcess {
    private static final String PID = "test.process.pid";

    @Implementation
    protected static int myPid() {
        // Without the property, as outside the rule, myPid answers 0.
        return Integer.getInteger(PID, 0);
    }

    /** A class rule that plays the given process name for the test class's run. */
    public static TestRule process(String processName) {
        return new ExternalResource() {
            private Process helper;

            @Override
            protected void before() throws IOException, InterruptedException {
                // exec -a makes cat run with the wanted name as argv[0]; cat waits on its open
                // stdin, so the helper stays alive until it is destroyed.
                helper = new ProcessBuilder("bash", "-c", "exec -a " + processName + " cat").start();
                String cmdline = "/proc/" + helper.pid() + "/cmdline";
                // cmdline separates arguments with NUL, so the name followed by NUL means argv[0]
                // is exactly the name. The wait gives up after 200 tries of 10 ms, that is 2 s.
                for (int i = 0; i < 200 && !new String(Files.readAllBytes(Paths.get(cmdline)), StandardCharsets.UTF_8)
                        .startsWith(processName + "\0"); i++) {
                    Thread.sleep(10);
                }
                System.setProperty(PID, String.valueOf(helper.pid()));
            }

            @Override
            protected void after() {
                System.clearProperty(PID);
                helper.destroy();
            }
        };
    }
}
