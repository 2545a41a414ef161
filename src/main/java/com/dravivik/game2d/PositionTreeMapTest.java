/*
 * Command-line check of PositionTreeMap; main runs the random test and then exits. The random test
 * fills a map with many equal-looking objects at small integer positions. It then moves random
 * entries many times, checking map consistency after each move. The timing test inserts, orders,
 * queries, iterates and moves entries while printing elapsed times.
 */
package com.dravivik.game2d;

import java.util.ArrayList;
import java.util.Iterator;

public class PositionTreeMapTest {

    public static void main(String[] args) {

        try {
            testRandom001();
            System.out.println("Test completed.");
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        // The exit status is zero whether or not a test threw, so a failure shows only as the
        // printed stack trace.
        System.exit(0);
    }

    // ------------------------------------------------------------------------
    // test functions

    private static void testFunctions001() throws Exception {

        System.out.println("Test PositionTreeMap..");

        // insert some values
        long ms = -System.currentTimeMillis();
        PositionTreeMap map = new PositionTreeMap();

        int num = 50000;

        for(int c=0;c<num;c++) {
            // Keys are random integers in [0, 100000), so duplicate keys are likely among 50000
            // inserts, while the values "#0" to "#49999" are all distinct.
            map.add("#"+c, (int)(Math.random()*100000));
        }

        // ms began as the negated start time, so adding the end time leaves the elapsed
        // milliseconds.
        ms += System.currentTimeMillis();

        System.out.println("Inserted "+map.size()+" entries in "+ms+" ms.");

        System.out.println("Root: "+map.getRoot());

        // check order of  entries
        ArrayList entries = new ArrayList();
        map.getEntries(entries);

        int count = entries.size();

        System.out.println("Checking order of entries: "+count);

        // The start value lies below every inserted key, so the first entry always passes. Each
        // later key only has to be at least its predecessor, which allows equal keys.
        double lastKey = -1000000000;
        for(int c=0;c<count;c++) {
            PositionTreeMap.Entry x = (PositionTreeMap.Entry)entries.get(c);
            if(x.getKey()<lastKey) {
                throw new RuntimeException("OOPS!! Entry #"+c+" is inconsistent: "+
                x.getKey()+" < "+lastKey);
            }
            lastKey = x.getKey();
        }

        // perform some checks
        int chkNum = 10000;
        double[] checkKeys = new double[chkNum];
        for(int c=0;c<chkNum;c++) {
            checkKeys[c] = Math.random() * 100000;
        }

        PositionTreeMap.Entry[] checkFirstEntries = new PositionTreeMap.Entry[chkNum];
        ms = -System.currentTimeMillis();
        for(int c=0;c<chkNum;c++) {
            checkFirstEntries[c] = map.getFirst(checkKeys[c]);
        }
        ms += System.currentTimeMillis();
        System.out.println("test-getFirst() "+chkNum+" times in "+ms+" ms.");

        PositionTreeMap.Entry[] checkLastEntries = new PositionTreeMap.Entry[chkNum];
        ms = -System.currentTimeMillis();
        for(int c=0;c<chkNum;c++) {
            checkLastEntries[c] = map.getLast(checkKeys[c]);
        }
        ms += System.currentTimeMillis();
        System.out.println("test-getLast() "+chkNum+" times in "+ms+" ms.");

        // perform listing
        int counter=0;
        ms = -System.currentTimeMillis();
        Iterator i = map.iterator();
        while(i.hasNext()) {
            PositionTreeMap.Entry e = (PositionTreeMap.Entry) i.next();
            counter++;
        }
        ms += System.currentTimeMillis();
        System.out.println("Iterator test "+counter+" entries in "+ms+" ms.");

        Iterator i2 = map.iterator(11111.0,11222.0);
        while(i2.hasNext()) {
            System.out.println(" - "+i2.next());
            counter++;
        }

        // perform moving
        System.out.println("test move()-method..");

        // Index 1000 needs at least 1001 entries, which the 50000 inserts supply.
        PositionTreeMap.Entry e = (PositionTreeMap.Entry)entries.get(1000);
        double ePos = e.getKey();
        Object eValue = e.getValue();

        System.out.println("moving: "+e);

        ms = -System.currentTimeMillis();
        for(int c=0;c<10000;c++) {
            double newPos = ePos + 1;

            // The entry is found again by its current position and value before each move. Each of
            // the 10000 moves shifts it by one, so a start position p ends at p + 10000.
            PositionTreeMap.Entry x = map.getEntry(ePos, eValue);
            if(x==null) {
                throw new RuntimeException("Entry not found: "+ePos+", "+eValue);
            }
            map.move(x, newPos);
            ePos = newPos;
        }
        ms += System.currentTimeMillis();
        System.out.println("Move test: "+ms+" ms.");

        // check the map for inconstiency
        map.checkConsistency();
    }

    private static void testRandom001() throws Exception {

        System.out.println("- testRandom001..");

        PositionTreeMap map = new PositionTreeMap();

        int num = 5000;
        Object[] objects = new Object[num];
        double[] values = new double[num];

        for(int c=0;c<num;c++) {
            // A new String per entry gives distinct instances that are all equal by equals.
            objects[c] = new String("#");
            // Positions are whole numbers from 0 to 9, so many objects share a position.
            values[c] = (int)(Math.random()*10);
            map.add(objects[c], values[c]);
        }

        map.checkConsistency();

        int moves = 10000;
        for(int c=0;c<moves;c++) {
            int x = (int)(Math.random()*(double)num);
            double ov = values[x];
            // Adds 0 or 1, so a move may keep the same position and positions never decrease.
            double nv = ov + ((int)(Math.random()*2.0));
            // The old position is passed along with the object; values[x] is updated afterwards so
            // the array keeps matching the map for later moves.
            map.move(ov,objects[x],nv);
            values[x] = nv;
            // Checking after every move reports an inconsistency at the move that produced it.
            map.checkConsistency();
        }

        map.checkConsistency();

        System.out.println("Map size = "+map.size());
    }
}
