package com.example.dell.nongdidi;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/** README's start command: runs the app from its launcher under Robolectric, printing each screen it reaches. */
public class AppRunner {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Request.method(StartTest.class, "launcherReachesHomeWithServiceTypes"));
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
