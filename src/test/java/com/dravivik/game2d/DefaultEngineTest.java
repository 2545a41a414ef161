/*
 * Runs a DefaultEngine against a proxy Surface whose render call fails from the fourth call on.
 * Once run has thrown, it checks that the thread running DefaultEngine$SceneRunner has ended. That
 * thread is found by scanning the stack traces of all live threads for a frame of that class.
 */
package com.dravivik.game2d;

import static org.junit.Assert.*;

import com.dravivik.game2d.clock.Java11Clock;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class DefaultEngineTest {

	private static Thread sceneThread() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement s : e.getValue())
				if (s.getClassName().equals(DefaultEngine.class.getName() + "$SceneRunner"))
					return e.getKey();
		return null;
	}

	/**
	 * The timeout fails the test if run never returns after the render error.
	 */
	@Test(timeout = 10000)
	public void sceneThreadEndsWhenTheRenderLoopFails() throws Exception {
		final AtomicInteger renders = new AtomicInteger();
		// Every Surface call returns null; only render calls are counted. Renders 1 to 3 succeed
		// and the fourth throws.
		Surface surface = (Surface) Proxy.newProxyInstance(Surface.class.getClassLoader(),
				new Class[] { Surface.class }, (proxy, method, args) -> {
					if (method.getName().equals("render") && renders.incrementAndGet() > 3)
						throw new IllegalStateException("render failed");
					return null;
				});
		DefaultEngine engine = new DefaultEngine(new Java11Clock());
		engine.addSurface(surface);
		try {
			engine.run();
			fail("render error expected");
		} catch (IllegalStateException expected) {
		}
		Thread scenes = sceneThread();
		// Waits at most 2 s for the scene thread to stop before the final check.
		if (scenes != null)
			scenes.join(2000);
		assertNull("scene thread still running", sceneThread());
	}
}
