/*
 * Writes one object to a file with Java serialization and reads it back. Reading turns a missing
 * file into a RuntimeException but returns null for unreadable data or an unknown class. Writing
 * wraps every I/O failure, including a missing directory, in a RuntimeException.
 */
package com.dalnolia.live.tv.utils;

import com.dalnolia.live.tv.ui.live.Constants;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 序列化工具类
 */
public class SerializeUtils implements Constants {

    /**
     * 反序列化
     * 
     * @param filePath
     */
    public static Object deserialization(String filePath) {
        // Kept outside the try so finally can close it on every path.
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(filePath));
            Object obj = in.readObject();
            // Closed here on success; finally closes it again, which covers the paths where
            // reading threw.
            in.close();
            return obj;
        }
        catch (FileNotFoundException e) {
            // A missing or unopenable file is rethrown unchecked rather than returning null.
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }
        catch (IOException e) {
            // unreadable data yields null
        }
        catch (ClassNotFoundException e) {
            // unknown class yields null
        }
        finally {
            if (null != in) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
        // Reached only after an IOException or ClassNotFoundException, so null means the data
        // could not be read back.
        return null;
    }

    /**
     * 序列化
     * 
     * @param filePath
     * @param obj
     */
    public static void serialization(String filePath, Object obj) {
        ObjectOutputStream out = null;
        try {
            // FileOutputStream creates or overwrites the file at filePath.
            out = new ObjectOutputStream(new FileOutputStream(filePath));
            out.writeObject(obj);
            out.close();
        }
        catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }
        catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        }
        finally {
            // Closes the stream when writeObject threw, so the file handle is released.
            if (null != out) {
                try {
                    out.close();
                }
                catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
    }
}
