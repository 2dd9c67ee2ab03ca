/*
 * Opens the about screen from the me tab and checks that its texts include the title, the app's
 * name and the version string.
 */
package com.kb260.bjtzzbtwo.ui.me;

import org.junit.Test;

import appserver.AppRunner;

import static org.junit.Assert.assertTrue;

public class AboutActivityTest extends MeTestBase {

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        signIn("13800000012", "小明");
        AboutActivity about = open(openMe(), com.kb260.bjtzzbtwo.R.id.me_home_about, AboutActivity.class);
        assertTrue(AppRunner.texts(about.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("关于", "北京通智能防盗", "版本 1.0")));
    }
}
