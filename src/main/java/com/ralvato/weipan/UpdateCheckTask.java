/*
 * Runnable that calls UpdateChecker.startCheck with the splash activity and false. SplashActivity
 * posts it five seconds after creation.
 */
package com.ralvato.weipan;

import com.ralvato.weipan.util.update.manager.UpdateChecker;

class UpdateCheckTask implements Runnable {
    final SplashActivity splash;

    UpdateCheckTask(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        UpdateChecker.startCheck(splash, false);
    }
}
