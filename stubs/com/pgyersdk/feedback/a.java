// Stand-in for the Pgyer SDK's (obfuscated) feedback callback: a() and b() as the app overrides them.
// This stand-in calls b() when a feedback has been handed over.
package com.pgyersdk.feedback;

public interface a {
    void a();

    void b();
}
