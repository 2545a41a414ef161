/*
 * Both stream operations reject every call with UnsupportedOperationException, so no package can
 * be read from or written to a stream here.
 */
package com.dravivik.game2d.resource;

import java.io.InputStream;
import java.io.OutputStream;

public class DefaultResourcePackage extends AbstractResourcePackage {

    public DefaultResourcePackage() {
    }

    @Override
    public void readResourcePackage(InputStream in) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void writeResourcePackage(OutputStream out) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }
}
