/*
 * Writes serialized objects without the magic-and-version header, so the output suits appending to
 * an existing stream or reading with NoHeaderObjectInputStream.
 */
package com.veltazo.app.fm.common.util.stream;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 不写入流头部（魔数与版本号）的对象输出流
 */
public class NoHeaderObjectOutputStream extends ObjectOutputStream {

    public NoHeaderObjectOutputStream(OutputStream out) throws IOException {
        super(out);
    }

    @Override
    protected void writeStreamHeader() throws IOException {
        // 跳过流头部的写入
    }
}
