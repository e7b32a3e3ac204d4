/*
 * Reads serialized objects from input that has no magic-and-version header, such as output written
 * by NoHeaderObjectOutputStream.
 */
package com.veltazo.app.fm.common.util.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

/**
 * 不读取流头部（魔数与版本号）的对象输入流
 */
public class NoHeaderObjectInputStream extends ObjectInputStream {

    /**
     * The super constructor calls readStreamHeader, so nothing is consumed here.
     */
    public NoHeaderObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected void readStreamHeader() throws IOException, StreamCorruptedException {
        // 跳过流头部的读取
    }
}
