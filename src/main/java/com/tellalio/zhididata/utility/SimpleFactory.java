/*
 * Builds a fragment from its class name by reflection and attaches the given arguments.
 */
package com.tellalio.zhididata.utility;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 按类名创建 Fragment。
 */
public class SimpleFactory {

    public static Fragment createFragment(String className, Bundle args) {
        try {
            Fragment fragment = (Fragment) Class.forName(className).newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            // An unknown name, a class that is not a Fragment or one with no public no-argument
            // constructor all end here as one unchecked exception.
            throw new RuntimeException("Cannot create fragment " + className, e);
        }
    }
}
