/*
 * Keeps a bounded high-score table sorted by descending score and reads or writes it as a binary
 * stream. Entries enter only through add, which places each new score after any equal ones and
 * trims the list back to its capacity; read also goes through add, so loaded entries obey the same
 * ordering, duplicate and capacity rules. Each stored record carries a checksum that read
 * recomputes and compares.
 */
package com.dravivik.dravivik;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class for storing internal high score list
 */
public final class HighScoreList {
	
	private static final int FILE_MAGIC = 1176909190;
	private List scores;
	private int capacity;
	
	protected HighScoreList(int capacity) {
		this.capacity = capacity;
		scores = new ArrayList(capacity);
	}
	
	public int capacity() {
		return capacity;
	}
	
	public int size() {
		return scores.size();
	}
	
	public HighScore getHighScoreAt(int i) {
		return (HighScore) scores.get(i);
	}
	
	public Iterator getHighScores() {
		return scores.iterator();
	}
	
	public int indexOf(HighScore score) {
		return scores.indexOf(score);
	}
	
	/**
	 * Example with capacity 3 and scores [50,40,30]: adding 35 finds index 2, giving
	 * [50,40,35,30], then one removal at index 3 restores [50,40,35]; adding 30 finds no lower
	 * score, so i is 3, equal to capacity, and it is rejected.
	 */
	synchronized boolean add(HighScore score) {
		if (scores.contains(score)) {
			return false;
		}
		int newScore = score.getScore();
		int num = scores.size();
		int i = -1;
		for (int c = 0; c < num; c++) {
			HighScore s = (HighScore) scores.get(c);
			if (s.getScore() < newScore) {
				i = c;
				break;
			}
		}
		if (i < 0) {
			i = num;
		}
		if (i >= capacity) {
			return false;
		}
		scores.add(i, score);
		if (num >= capacity) {
			for (int j = capacity; j <= num; j++) {
				scores.remove(capacity);
			}
		}
		return true;
	}
	
	synchronized boolean remove(HighScore score) {
		return scores.remove(score);
	}
	
	/**
	 * The sum of score, level and time is truncated to int before being XORed with the name's
	 * hash.
	 */
	private int computeChecksum(HighScore hs) {
		int rc = (int) (hs.getScore() + hs.getLevel() + hs.getTime());
		rc = rc ^ hs.getName().hashCode();
		return rc;
	}
	
	/**
	 * Format is the magic int, the count, then per entry score, level, time, name and checksum;
	 * closing the DataOutputStream also closes the given stream.
	 */
	void write(OutputStream out) throws Exception {
		DataOutputStream dout = new DataOutputStream(out);
		dout.writeInt(FILE_MAGIC);
		int num = size();
		dout.writeInt(num);
		for (int c = 0; c < num; c++) {
			HighScore score = (HighScore) scores.get(c);
			dout.writeInt(score.getScore());
			dout.writeInt(score.getLevel());
			dout.writeLong(score.getTime());
			dout.writeUTF(score.getName());
			dout.writeInt(computeChecksum(score));
		}
		dout.flush();
		dout.close();
		out.flush();
	}
	
	/**
	 * A magic or checksum mismatch throws, but entries read before the failure stay added; an
	 * entry whose score would fall at or past capacity is dropped.
	 */
	void read(InputStream in) throws Exception {
		DataInputStream din = new DataInputStream(in);
		int magic = din.readInt();
		if (magic != FILE_MAGIC) {
			throw new StreamCorruptedException("Invalid high-score file");
		}
		int num = din.readInt();
		for (int c = 0; c < num; c++) {
			int score = din.readInt();
			int level = din.readInt();
			long time = din.readLong();
			String name = din.readUTF();
			int check = din.readInt();
			HighScore hs = new HighScore(name, score, level, time);
			if (check != computeChecksum(hs)) {
				throw new StreamCorruptedException("Invalid checksum: "  + check);
			}
			add(hs);
		}
	}
	
}

// EOF //
