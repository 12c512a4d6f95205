/*
 * Loads the system build.prop file from the root directory into a Properties object and answers
 * lookups with a fallback value. Each getInstance call reads the file again, and a read failure
 * reaches the caller as an IOException.
 */
package com.melrivik.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProp {
    private final Properties properties;

    private BuildProp() throws IOException {
        properties = new Properties();
        properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
    }

    public static BuildProp getInstance() throws IOException {
        return new BuildProp();
    }

    /**
     * Returns defaultValue when the key is not in the loaded file.
     */
    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
