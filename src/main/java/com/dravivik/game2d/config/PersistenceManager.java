/*
 * Contract for writing a model to a stream and reading one back.
 */
package com.dravivik.game2d.config;

import com.dravivik.game2d.Model;

import java.io.InputStream;
import java.io.OutputStream;

public interface PersistenceManager {
	void writeModel(Model m, OutputStream out) throws Exception;
	Model readModel(InputStream in) throws Exception;
}
