/*
 * Two tests with ten-second timeouts for the test event queue and the test engine. The first
 * pushes a TestEventQueue onto the system event queue and expects a task posted with invokeLater
 * to run within five seconds. The second gives a TestEngine a VK_A key listener. Once the engine
 * reports the running state, it posts a synthetic key press, waits for the event thread, stops the
 * engine and expects exactly one recorded press.
 */
package com.dravivik.game2d.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravivik.game2d.EngineListener;
import com.dravivik.game2d.clock.Java11Clock;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;

import org.junit.Test;

public class TestEngineTest {

	@Test(timeout = 10000)
	public void otherEventsAreStillDispatchedWhileTheQueueIsPushed() throws Exception {
		TestEventQueue queue = new TestEventQueue();
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(queue);
		try {
			CountDownLatch ran = new CountDownLatch(1);
			EventQueue.invokeLater(ran::countDown);
			assertTrue(ran.await(5, TimeUnit.SECONDS));
		} finally {
			// Runs even when the await fails, so the pushed queue's disposal is not skipped for
			// later tests.
			queue.dispose();
		}
	}

	@Test(timeout = 10000)
	public void keyPressedDuringTheRunReachesTheEngineKeyListener() throws Exception {
		final List<KeyEvent> pressed = new ArrayList<KeyEvent>();
		TestEngine engine = new TestEngine(new Java11Clock()) {
			{
				addKeyListener(KeyEvent.VK_A, new KeyAdapter() {
					public void keyPressed(KeyEvent ev) {
						pressed.add(ev);
					}
				});
			}
		};
		engine.addEngineListener((e, state) -> {
			// The listener can be called for other states, and only the running state posts the
			// key and stops.
			if (state != EngineListener.STATE_RUNNING)
				return;
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
					new KeyEvent(new JPanel(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_A, 'a'));
			try {
				// Runnables and key events are dispatched in posting order, so this empty task
				// returns only after the key press above has been dispatched.
				EventQueue.invokeAndWait(() -> {});
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			// Stopping should let engine.run() return, and the test's timeout fails it otherwise.
			e.stop();
		});
		engine.run();
		assertEquals(1, pressed.size());
	}
}
