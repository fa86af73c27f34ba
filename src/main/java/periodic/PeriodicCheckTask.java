/*
 * Each run asks the manager to revalidate with the server. It passes a new CompatWrapper built
 * from 28 and this task. The kind field is stored but never read.
 */
package periodic;

import app.compat.CompatWrapper;

import com.example.aliveexample.DemoLicenseManager;

/**
 * Posted on the main handler; revalidates the stored license with the server.
 */
public final class PeriodicCheckTask implements Runnable {
    public final int kind;
    public final DemoLicenseManager manager;

    public PeriodicCheckTask(int kind, DemoLicenseManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.revalidateWithServer(new CompatWrapper(28, this));
    }
}
