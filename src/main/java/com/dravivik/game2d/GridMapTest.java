/*
 * Exercises GridMap, which is built from a cell width, a cell height, a column count and a row
 * count. The tests add, move, update and remove Rect objects and then call the map's consistency
 * checks, whose failures show up as exceptions. main runs one hand-written scenario, seven fixed
 * replays and then one thousand randomized runs, and it stops at the first exception. Replays go
 * through testActions, which takes a start layout of Rectangle2D values plus a list of MoveAction,
 * InsertAction and RemoveAction objects that name rectangles by list index. The randomized run
 * records its start layout and every move it attempts. When a move fails, it rebuilds the
 * situation on fresh maps and can print it with dumpActions in the array form the fixed replays
 * use.
 */
package com.dravivik.game2d;

import java.awt.geom.Rectangle2D;
import java.io.PrintStream;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class GridMapTest {

    /**
     * Minimal Rect subclass used for every rectangle these tests create. Both collision hooks have
     * empty bodies, so the tests see collisions only through getCollisionCount and the consistency
     * checks.
     */
    private static class TestRect extends Rect {

        @Override
        protected void collisionAdded( Rect rect ) {
        }

        @Override
        protected void collisionRemoved( Rect rect ) {
        }
        
    }

    /**
     * Helper class: MoveAction
     */
    public static class MoveAction {

        /**
         * Index into the replay's rectangle list, which follows the order the start layout was
         * added in.
         */
        public int rect; 
        /**
         * Despite the names, mx and my hold the absolute target position. testActions passes them
         * straight to moveTo, and testFunctions002 stores the clamped x and y here, not the random
         * offsets.
         */
        public double mx;
        public double my;

        public MoveAction(int rect, double mx, double my) {
            this.rect = rect;
            this.mx = mx;
            this.my = my;
        }
    }

    /**
     * Helper class: InsertAction
     */
    public static class InsertAction {

        /**
         * testActions does not read this field. It appends a new TestRect to the end of the list,
         * so the new rectangle's index is the list size before the insert.
         */
        public int rect;
        /**
         * Bounds of the rectangle to add, passed to GridMap.add in the order x, y, width, height.
         */
        public double x;
        public double y;
        public double w;
        public double h;

        public InsertAction(int rect, double x, double y, double w, double h) {
            this.rect = rect;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }
    }
  
    /**
     * Helper class: RemoveAction
     */
    public static class RemoveAction {

        /**
         * Index into the list as it stands when this action runs. testActions removes the entry
         * with List.remove(int), so later rectangles shift down one place and later actions must
         * use the shifted indices.
         */
        public int rect;

        public RemoveAction(int rect) {
            this.rect = rect;
        }
    }

    /**
     * Test cases for GridMap
     */
    public static void main( String[] args ) 
            {
        // Fixed cases run first. The loop then repeats the randomized scenario 1000 times, each
        // time with a fresh map and a new random layout.
        try {
            System.out.println("Testing GridMap..");
            testFunctions001();
            testError001();
            testError002();
            testError003();
            testError004();
            testError005();
            testError006();
            testError007();

            for (int c=0; c < 1000; c++) {
                testFunctions002();
            }
            
            System.out.println("Test completed.");
        }
        catch( Throwable e ) {
            // Any failure, checked or unchecked, skips the remaining tests and is printed with its
            // stack trace.
            e.printStackTrace();
        }
        // The exit status is 0 whether or not a test failed, so a failure is visible only in the
        // printed output.
        System.exit(0);
    }
    
    /**
     * testFunctions001
     */
    private static void testFunctions001() throws Exception {
        System.out.println(">> testFunctions001:");
        // A 100 by 100 grid of 1000-unit cells. Every rectangle in this test stays inside the
        // first cell, except rect3 after its final update.
        double cellWidth = 1000;
        double cellHeight = 1000;
        int columns = 100;
        int rows = 100;
        GridMap map = new GridMap(cellWidth, cellHeight, columns, rows);
        System.out.println("GridMap: "+map);
        
        Rect rect1 = new TestRect();
        // rect1 covers 50..250 on both axes and rect2 covers 300..400, so at first they do not
        // overlap.
        map.add( rect1, 50, 50, 200, 200 );

        Rect rect2 = new TestRect();
        map.add( rect2, 300, 300, 100, 100 );

        // Check consistency
        map.checkConsistency();
        
        // Test move
        map.update( rect1, 150, 150, 200, 200 );
        // After the update rect1 spans 150..350, which overlaps rect2's 300..400 on both axes. The
        // printed count shows whether the map registered that overlap.
        System.out.println("Collisions: "+rect1.getCollisionCount());
        map.checkConsistency();
        
        // Moving rect1 to x 450 gives it 450..650 horizontally, which is clear of rect2's
        // 300..400, so the earlier overlap should be gone.
        map.update( rect1, 450, 150, 200, 200 );
        System.out.println("Collisions: "+rect1.getCollisionCount());
        map.checkConsistency();
        
        // Third rectangle
        Rect rect3 = new TestRect();
        // rect3 covers 100..700 on both axes. It encloses all of rect2 and also rect1's 450..650
        // by 150..350 box, so it overlaps both.
        map.add( rect3, 100, 100, 600, 600 );
        System.out.println("Collisions: "+rect3.getCollisionCount());
        map.checkConsistency();
                
        // rect3 now spans 460..1060 by 450..1050 and crosses the 1000 cell edge in both
        // directions, into four cells. rect1 (y 150..350) and rect2 (x 300..400) no longer overlap
        // it.
        map.update( rect3, 460, 450, 600, 600 );
        System.out.println("Collisions: "+rect3.getCollisionCount());
        map.checkConsistency();
    }
    
    /**
     * testFunctions002
     */
    private static void testFunctions002() throws Exception {
        System.out.println(">> testFunctions002:");
        // A 5 by 5 grid of 1000-unit cells, so valid coordinates run from 0 up to maxX = maxY =
        // 5000.
        double cellWidth = 1000;
        double cellHeight = 1000;
        int columns = 5;
        int rows = 5;
        GridMap map = new GridMap(cellWidth, cellHeight, columns, rows);
        System.out.println("GridMap: "+map);
        double maxX = columns * cellWidth;
        double maxY = rows * cellHeight;
        
        // Add rectangles to grid
        int rectCount = 50;
        System.out.println("Adding rects: "+rectCount);
        // rects keeps the live Rect objects and oriRects keeps their starting bounds. The same
        // index links both lists and the recorded actions.
        ArrayList rects = new ArrayList();
        Rectangle2D[] oriRects = new Rectangle2D[rectCount];
        for (int c=0; c < rectCount; c++) {
            Rect rect1 = new TestRect();
            // Sizes grow with the index. For c = 0, width and height are whole numbers from 1 to
            // 10; for c = 49 they can reach 500, so later rectangles are more likely to cross cell
            // edges.
            double w = (int) (1 + Math.random() * (c + 1) * 10);
            double h = (int) (1 + Math.random() * (c + 1) * 10);
            // Subtracting w keeps the right edge inside the grid. For example, with w = 300, x is
            // a whole number from 0 up to 4699.
            double x = (int) (Math.random() * (maxX - w));
            double y = (int) (Math.random() * (maxY - h));
            
            map.add( rect1, x, y, w, h );
            rects.add( rect1 );
            
            oriRects[c] = new Rectangle2D.Double( x, y, w, h );
        }
        // If the initial layout is already inconsistent, the start layout is dumped with an empty
        // action list before the exception is rethrown.
        try {
            map.checkConsistency();
        }
        catch( Exception e ) {
            dumpActions( oriRects, new Object[]{}, System.out );
            throw e;
        }
        
        // Records every attempted move in order, so the whole run can be replayed from oriRects.
        ArrayList actions = new ArrayList();
        
        // Move rectangles randomly
        int moveCount = 500;
        System.out.println("Moving rects: "+moveCount);
        for (int c=0; c < moveCount; c++) {
            // Prints a progress line every 256 iterations; with 500 moves it prints at 0 and 256.
            if ( (c & 0xFF) == 0 ) System.out.println(" - "+c+" / "+moveCount);
            
            // Choose rectangle
            int r = (int) (Math.random() * rectCount);
            Rect rect = (Rect) rects.get(r);
            
            // Occasionally skip the move
            if ( Math.random()<0.05 && rectCount > 60 ) {
                continue;
            }
            
            // Generate movement
            double mx = 0;
            double my = 0;
            // Each axis moves with probability 0.6, by a whole offset from -24 to 24, because the
            // cast truncates toward zero.
            if (Math.random()>0.4) mx += (int) ( ( (Math.random() - 0.5 ) * 50 ) );
            if (Math.random()>0.4) my += (int) ( ( (Math.random() - 0.5 ) * 50 ) );
            
            // Keeps the old position so the error path can move the rectangle back before
            // rebuilding the situation.
            double ox = rect.x;
            double oy = rect.y;
            double x = ( rect.x + mx );
            double y = ( rect.y + my );
            double w = rect.w;
            double h = rect.h;

            // Clamps the position to the grid, and the right and bottom edges end strictly below
            // 5000. For example, x = 4980 with w = 30 gives 5010 >= 5000, so x becomes 4969 and
            // the edge sits at 4999.
            if ( x < 0 ) x = 0;
            if ( y < 0 ) y = 0;
            if ( x + w >= maxX ) x = maxX - w - 1;
            if ( y + h >= maxY ) y = maxY - h - 1;

            // The move is recorded before it is tried, so the failing move is the last entry when
            // re-check 2 replays the list.
            actions.add( new MoveAction( r, x, y ) );

            // Move
            try {
                // moveTo receives only the new position. After each move only this rectangle is
                // checked; the whole map is checked once after the loop.
                map.moveTo( rect, x, y );
                map.checkRectConsistency( rect );
            }
            catch( Exception e ) {
                System.out.println("ERROR: "+e );
                System.out.println("#"+c+" -> MoveRect: "+rect+", moveX="+mx+", moveY="+my);
                e.printStackTrace( System.out );
                
                // A full check shows whether the damage reaches beyond the moved rectangle. Its
                // failure is printed, not thrown, so both re-checks still run.
                try { map.checkConsistency(); }
                catch( Exception e2 ) {
                    System.out.println("!! GridMap is inconsistent: "+e2);
                }
                
                 System.out.println("Re-checking error situation [1]..");
                 // Moves the rectangle back to its old position, so the copy built below starts
                 // from the state just before the failing move.
                 map.moveTo( rect, ox, oy );
                 
                 ArrayList rects2 = new ArrayList();
                 // Re-check 1 rebuilds the current layout on a fresh map with new TestRect objects
                 // and repeats only the failing move. This separates the move itself from the
                 // earlier history of the original map.
                 GridMap testMap = new GridMap(cellWidth, cellHeight, columns, rows);
                 
                 for (int j=0; j < rectCount; j++) {
                     Rect rect1 = (Rect) rects.get(j);
                     Rect rect2 = new TestRect();
                     testMap.add( rect2, rect1.x, rect1.y, rect1.w, rect1.h );
                     rects2.add( rect2 );
                 }
                 Rect rect2 = (Rect) rects2.get(r);
                 // x and y are the clamped target of the failing move, so the copy receives the
                 // same move.
                 testMap.moveTo( rect2, x, y );
                 
                 try { 
                     testMap.checkRectConsistency( rect2 );
                     System.out.println("Re-check[1] was successful !!");
                 }
                 catch( Exception e2 ) {
                     System.out.println("Re-check[1] error: "+e2);
                 }

                 System.out.println("Re-checking error situation [2]..");
                 // Re-check 2 replays the full history from the starting layout on another fresh
                 // map. If it fails, the dump prints the layout and moves in the form the
                 // testError methods use.
                 rects2 = new ArrayList();
                 testMap = new GridMap(cellWidth, cellHeight, columns, rows);
                 try {
                     testActions( testMap, oriRects, actions.toArray() );
                     System.out.println("Re-check[2] was successful !!");
                 }
                 catch( Exception e2 ) {
                     System.out.println("Re-check[2] error: "+e2);
                     dumpActions( oriRects, actions.toArray(), System.out );
                 }
                
                // Whatever the re-checks show, the run fails with the original error, and main
                // stops.
                throw new Exception("Error detected: "+e);
            }
        }
        
        // Check consistency
        map.checkConsistency();
    }
    
    /**
     * testActions
     */
    private static void testActions( GridMap map, java.awt.geom.Rectangle2D[] rects, Object[] actions ) throws Exception {
        // Adds the start layout in array order, so a rectangle's list index equals its position in
        // rects until a RemoveAction shifts it.
        ArrayList rs = new ArrayList();
        for (int c=0; c < rects.length; c++) {
            java.awt.geom.Rectangle2D rect1 = rects[c];
            TestRect rect2 = new TestRect();
            map.add( rect2, rect1.getX(), rect1.getY(), rect1.getWidth(), rect1.getHeight() );
            rs.add( rect2 );
        }
        
        map.checkConsistency();
        
        // Actions run in order against the same list. An unknown action type ends the replay with
        // a RuntimeException.
        for (int c=0; c < actions.length; c++) {
            Object action = actions[c];
            if ( action instanceof MoveAction ) {
                MoveAction move = (MoveAction) action;
                Rect rect2 = (Rect) rs.get(move.rect);
                // mx and my are used here as the absolute target position.
                map.moveTo( rect2, move.mx, move.my );
            }
            else if ( action instanceof InsertAction ) {
                InsertAction insert = (InsertAction) action;
                Rect rect2 = new TestRect();
                map.add( rect2, insert.x, insert.y, insert.w, insert.h );
                rs.add( rect2 );
            }
            else if ( action instanceof RemoveAction ) {
                RemoveAction remove = (RemoveAction) action;
                // The map entry is removed before the list entry, so the index still points at the
                // intended Rect when it is looked up.
                map.remove( (Rect) rs.get( remove.rect ) );
                rs.remove( remove.rect );
            }
            else {
                throw new RuntimeException("Invalid action: "+action);
            }
        }
        
        // Only the final state gets a full check. Problems that arise during the actions surface
        // earlier only if a map method throws.
        map.checkConsistency();
    }
    
    /**
     * dumpActions
     */
    private static void dumpActions( java.awt.geom.Rectangle2D[] rects, Object[] actions, PrintStream out ) throws Exception {
        // Writes the start layout and the moves as Java array initializers in the same shape the
        // testError methods declare, so the output can be pasted into a new fixed case.
        out.println("------------------- Error Dump START --------------------");
        out.println("Rectangle2D[] rects = new Rectangle2D[] {");
        for (int c=0; c < rects.length; c++) {
            java.awt.geom.Rectangle2D rect1 = rects[c];
            out.print("  new Rectangle2D."+"Double( "+rect1.getX()+", "+rect1.getY()+", "+rect1.getWidth()+", "+rect1.getHeight()+" )");
            // A comma follows each element except the last.
            if ( c+1 < rects.length ) out.print(", ");
            out.println();
        }
        out.println("};");
        out.println("Object[] actions = new Object[] {");
        // Only MoveAction entries are written; other action types produce no line.
        for (int c=0; c < actions.length; c++) {
            Object action = actions[c];
            if ( action instanceof MoveAction ) {
                MoveAction move = (MoveAction) action;
                out.print("  new MoveAction( "+move.rect+", "+move.mx+", "+move.my+" )");
                if ( c+1 < actions.length ) out.print(", ");
                out.println();
            }
        }
        out.println("};");
        out.println("------------------- Error Dump END --------------------");
    }
    
    /**
     * testError001
     */
    private static void testError001() throws Exception {
        // One 1000 by 1000 cell. Before the move, rectangle 1 (575..610) meets rectangle 0
        // (610..625) only at the edge x = 610. At x = 580 it spans 580..615 and overlaps rectangle
        // 0 by 5 units, while their y ranges already overlap.
        java.awt.geom.Rectangle2D[] rects = new java.awt.geom.Rectangle2D[] {
            new java.awt.geom.Rectangle2D.Double( 610.0, 761.0, 15.0, 32.0 ),
            new java.awt.geom.Rectangle2D.Double( 575.0, 753.0, 35.0, 45.0 ), 
        };
        Object[] actions = new Object[] {
              new MoveAction( 1, 580, 753 ), 
        };
        double cellWidth = 1000;
        double cellHeight = 1000;
        int columns = 1;
        int rows = 1;
        
        GridMap map = new GridMap(cellWidth, cellHeight, columns, rows);
        testActions( map, rects, actions );
    }
    /**
     * testError002
     */
    private static void testError002() throws Exception {
        // Ten small rectangles in a single 1000-unit cell, followed by 42 recorded moves. Every
        // position stays inside the cell.
        java.awt.geom.Rectangle2D[] rects = new java.awt.geom.Rectangle2D[] {
           new java.awt.geom.Rectangle2D.Double( 297, 272, 92, 34 ), 
           new java.awt.geom.Rectangle2D.Double( 40, 51, 46, 3 ), 
           new java.awt.geom.Rectangle2D.Double( 71, 35, 19, 17 ), 
           new java.awt.geom.Rectangle2D.Double( 212, 353, 4, 98 ), 
           new java.awt.geom.Rectangle2D.Double( 850, 176, 78, 69 ), 
           new java.awt.geom.Rectangle2D.Double( 991, 639, 8, 77 ), 
           new java.awt.geom.Rectangle2D.Double( 448, 693, 69, 38 ), 
           new java.awt.geom.Rectangle2D.Double( 241, 6, 78, 32 ), 
           new java.awt.geom.Rectangle2D.Double( 300, 95, 64, 83 ), 
           new java.awt.geom.Rectangle2D.Double( 105, 470, 80, 69 ), 
        };
        Object[] actions = new Object[] {
           new MoveAction( 6, 446, 685 ),  new MoveAction( 0, 301, 264 ),  new MoveAction( 4, 850, 171 ),  new MoveAction( 9, 105, 470 ),  new MoveAction( 8, 295, 92 ),  new MoveAction( 0, 296, 262 ),  new MoveAction( 9, 104, 479 ),  new MoveAction( 7, 242, 0 ),  new MoveAction( 6, 446, 680 ),  new MoveAction( 3, 212, 362 ),  new MoveAction( 0, 293, 266 ),  new MoveAction( 8, 295, 86 ),  new MoveAction( 9, 104, 479 ),  new MoveAction( 8, 298, 81 ),  new MoveAction( 0, 293, 261 ),  new MoveAction( 8, 299, 81 ),  new MoveAction( 5, 991, 639 ),  new MoveAction( 2, 71, 35 ),  new MoveAction( 2, 78, 31 ),  new MoveAction( 4, 842, 171 ),  new MoveAction( 0, 297, 265 ),  new MoveAction( 0, 297, 265 ),  new MoveAction( 7, 241, 0 ),  new MoveAction( 8, 299, 81 ),  new MoveAction( 6, 443, 683 ),  new MoveAction( 3, 212, 357 ),  new MoveAction( 7, 249, 0 ),  new MoveAction( 8, 299, 78 ),  new MoveAction( 9, 96, 479 ),  new MoveAction( 8, 299, 78 ),  new MoveAction( 6, 443, 688 ),  new MoveAction( 3, 213, 366 ),  new MoveAction( 2, 78, 33 ),  new MoveAction( 9, 96, 486 ),  new MoveAction( 4, 839, 170 ),  new MoveAction( 2, 85, 39 ),  new MoveAction( 7, 256, 0 ),  new MoveAction( 8, 292, 86 ),  new MoveAction( 9, 96, 480 ),  new MoveAction( 8, 289, 86 ),  new MoveAction( 4, 839, 172 ),  new MoveAction( 2, 86, 43 ), 
        };
        double cellWidth = 1000;
        double cellHeight = 1000;
        int columns = 1;
        int rows = 1;
        
        GridMap map = new GridMap(cellWidth, cellHeight, columns, rows);
        testActions( map, rects, actions );
    }
    /**
     * testError003
     */
    private static void testError003() throws Exception {
        // On a 3 by 3 grid of 1000-unit cells, rectangle 0 spans 948..2389 by 921..2171 and so
        // touches all nine cells. Rectangle 1 (1343..1792 by 1360..1428) lies inside the middle
        // cell and inside rectangle 0. With no actions, only the adds and the final check run.
        java.awt.geom.Rectangle2D[] rects = new java.awt.geom.Rectangle2D[] {
           new java.awt.geom.Rectangle2D.Double( 948.0, 921.0, 1441.0, 1250.0 ),   
           new java.awt.geom.Rectangle2D.Double( 1343.0, 1360.0, 449.0, 68.0 ),   
        };
        Object[] actions = new Object[] {
        };
        double cellWidth = 1000;
        double cellHeight = 1000;
        int columns = 3;
        int rows = 3;
        
        GridMap map = new GridMap(cellWidth, cellHeight, columns, rows);
        testActions( map, rects, actions );
        
    }
    /**
     * testError004
     */
    private static void testError004() throws Exception {
        // Cells are 1100 units here. Rectangle 0 (860..2325 by 1593..1652) covers all three
        // columns of the middle row. Rectangle 1 (1221..1820 by 889..2217) covers all three rows
        // of the middle column, crossing the 2200 edge by 17 units.
        java.awt.geom.Rectangle2D[] rects = new java.awt.geom.Rectangle2D[] {
           new java.awt.geom.Rectangle2D.Double( 860.0, 1593.0, 1465.0, 59.0 ),   
           new java.awt.geom.Rectangle2D.Double( 1221.0, 889.0, 599.0, 1328.0 ),   
        };
        Object[] actions = new Object[] {
        };
        double cellWidth = 1100;
        double cellHeight = 1100;
        int columns = 3;
        int rows = 3;
        
        GridMap map = new GridMap(cellWidth, cellHeight, columns, rows);
        testActions( map, rects, actions );
        
    }
    /**
     * testError005
     */
    private static void testError005() throws Exception {
        // A single rectangle spans 1013..2032 by 2352..2859, which is columns 1 and 2 of the
        // bottom row. The move to 1006 keeps the same columns. The move to 999 pushes the left
        // edge across the 1000 boundary into column 0.
        java.awt.geom.Rectangle2D[] rects = new java.awt.geom.Rectangle2D[] {
           new java.awt.geom.Rectangle2D.Double( 1013.0, 2352.0, 1019.0, 507.0 ),   
        };
        Object[] actions = new Object[] {
           new MoveAction( 0, 1006.0, 2352.0 ),  
           new MoveAction( 0, 999.0, 2352.0 ),  
        };
        double cellWidth = 1000;
        double cellHeight = 1000;
        int columns = 3;
        int rows = 3;
        
        GridMap map = new GridMap(cellWidth, cellHeight, columns, rows);
        testActions( map, rects, actions );
        
    }
    /**
     * testError006
     */
    private static void testError006() throws Exception {
        // Rectangle 1 (953..2366 by 977..2435) touches all nine cells and fully encloses rectangle
        // 0 (1153..1458 by 1333..1782), which sits in the middle cell. Here the enclosed rectangle
        // is added first.
        java.awt.geom.Rectangle2D[] rects = new java.awt.geom.Rectangle2D[] {
           new java.awt.geom.Rectangle2D.Double( 1153.0, 1333.0, 305.0, 449.0 ),   
           new java.awt.geom.Rectangle2D.Double( 953.0, 977.0, 1413.0, 1458.0 ),   
        };
        Object[] actions = new Object[] {
        };
        double cellWidth = 1000;
        double cellHeight = 1000;
        int columns = 3;
        int rows = 3;
        
        GridMap map = new GridMap(cellWidth, cellHeight, columns, rows);
        testActions( map, rects, actions );
        
    }
    /**
     * testError007
     */
    private static void testError007() throws Exception {
        // Fifty rectangles on a 5 by 5 grid of 1000-unit cells, followed by 35 recorded moves, in
        // the form dumpActions writes.
        java.awt.geom.Rectangle2D[] rects = new java.awt.geom.Rectangle2D[] {
           new java.awt.geom.Rectangle2D.Double( 4434.0, 63.0, 5.0, 1.0 ),   
           new java.awt.geom.Rectangle2D.Double( 4183.0, 828.0, 14.0, 5.0 ),   
           new java.awt.geom.Rectangle2D.Double( 4919.0, 494.0, 5.0, 17.0 ),   
           new java.awt.geom.Rectangle2D.Double( 2472.0, 2001.0, 6.0, 2.0 ),   
           new java.awt.geom.Rectangle2D.Double( 2343.0, 2874.0, 11.0, 9.0 ),   
           new java.awt.geom.Rectangle2D.Double( 839.0, 3006.0, 58.0, 7.0 ),   
           new java.awt.geom.Rectangle2D.Double( 953.0, 2485.0, 42.0, 34.0 ),   
           new java.awt.geom.Rectangle2D.Double( 692.0, 2342.0, 44.0, 34.0 ),   
           new java.awt.geom.Rectangle2D.Double( 339.0, 2137.0, 24.0, 68.0 ),   
           new java.awt.geom.Rectangle2D.Double( 4405.0, 2517.0, 19.0, 67.0 ),   
           new java.awt.geom.Rectangle2D.Double( 4428.0, 693.0, 101.0, 59.0 ),   
           new java.awt.geom.Rectangle2D.Double( 4927.0, 4832.0, 21.0, 77.0 ),   
           new java.awt.geom.Rectangle2D.Double( 187.0, 3597.0, 1.0, 91.0 ),   
           new java.awt.geom.Rectangle2D.Double( 466.0, 1531.0, 115.0, 26.0 ),   
           new java.awt.geom.Rectangle2D.Double( 343.0, 2743.0, 21.0, 26.0 ),   
           new java.awt.geom.Rectangle2D.Double( 3936.0, 4060.0, 2.0, 78.0 ),   
           new java.awt.geom.Rectangle2D.Double( 985.0, 1675.0, 9.0, 49.0 ),   
           new java.awt.geom.Rectangle2D.Double( 2841.0, 367.0, 32.0, 71.0 ),   
           new java.awt.geom.Rectangle2D.Double( 4574.0, 2455.0, 105.0, 112.0 ),   
           new java.awt.geom.Rectangle2D.Double( 1620.0, 277.0, 135.0, 24.0 ),   
           new java.awt.geom.Rectangle2D.Double( 1067.0, 2587.0, 40.0, 101.0 ),   
           new java.awt.geom.Rectangle2D.Double( 4375.0, 565.0, 211.0, 76.0 ),   
           new java.awt.geom.Rectangle2D.Double( 839.0, 4130.0, 136.0, 10.0 ),   
           new java.awt.geom.Rectangle2D.Double( 3554.0, 1914.0, 36.0, 184.0 ),   
           new java.awt.geom.Rectangle2D.Double( 483.0, 2804.0, 166.0, 224.0 ),   
           new java.awt.geom.Rectangle2D.Double( 2238.0, 193.0, 197.0, 126.0 ),   
           new java.awt.geom.Rectangle2D.Double( 1821.0, 2037.0, 43.0, 4.0 ),   
           new java.awt.geom.Rectangle2D.Double( 2574.0, 2491.0, 199.0, 233.0 ),   
           new java.awt.geom.Rectangle2D.Double( 1534.0, 3792.0, 71.0, 227.0 ),   
           new java.awt.geom.Rectangle2D.Double( 2216.0, 4213.0, 297.0, 147.0 ),   
           new java.awt.geom.Rectangle2D.Double( 1838.0, 3773.0, 26.0, 223.0 ),   
           new java.awt.geom.Rectangle2D.Double( 2968.0, 2995.0, 148.0, 11.0 ),   
           new java.awt.geom.Rectangle2D.Double( 4696.0, 1461.0, 207.0, 222.0 ),   
           new java.awt.geom.Rectangle2D.Double( 4557.0, 3183.0, 249.0, 89.0 ),   
           new java.awt.geom.Rectangle2D.Double( 50.0, 4628.0, 20.0, 151.0 ),   
           new java.awt.geom.Rectangle2D.Double( 3361.0, 2877.0, 39.0, 329.0 ),   
           new java.awt.geom.Rectangle2D.Double( 3547.0, 2135.0, 222.0, 8.0 ),   
           new java.awt.geom.Rectangle2D.Double( 4378.0, 463.0, 2.0, 246.0 ),   
           new java.awt.geom.Rectangle2D.Double( 3217.0, 3593.0, 263.0, 55.0 ),   
           new java.awt.geom.Rectangle2D.Double( 2756.0, 4643.0, 148.0, 154.0 ),   
           new java.awt.geom.Rectangle2D.Double( 3294.0, 3791.0, 224.0, 206.0 ),   
           new java.awt.geom.Rectangle2D.Double( 4364.0, 3694.0, 405.0, 161.0 ),   
           new java.awt.geom.Rectangle2D.Double( 1346.0, 1648.0, 2.0, 25.0 ),   
           new java.awt.geom.Rectangle2D.Double( 1865.0, 3650.0, 257.0, 297.0 ),   
           new java.awt.geom.Rectangle2D.Double( 4341.0, 4425.0, 321.0, 155.0 ),   
           new java.awt.geom.Rectangle2D.Double( 3791.0, 945.0, 248.0, 324.0 ),   
           new java.awt.geom.Rectangle2D.Double( 4800.0, 2847.0, 100.0, 205.0 ),   
           new java.awt.geom.Rectangle2D.Double( 898.0, 2953.0, 475.0, 131.0 ),   
           new java.awt.geom.Rectangle2D.Double( 1162.0, 3225.0, 395.0, 127.0 ),   
           new java.awt.geom.Rectangle2D.Double( 3466.0, 3324.0, 486.0, 103.0 ),   
        };
        Object[] actions = new Object[] {
           new MoveAction( 36, 3537.0, 2135.0 ),  new MoveAction( 14, 337.0, 2740.0 ),  new MoveAction( 5, 839.0, 3006.0 ),  new MoveAction( 44, 4341.0, 4406.0 ),  new MoveAction( 9, 4405.0, 2517.0 ),  new MoveAction( 25, 2227.0, 188.0 ),  new MoveAction( 17, 2823.0, 383.0 ),  new MoveAction( 43, 1844.0, 3650.0 ),  new MoveAction( 35, 3361.0, 2877.0 ),  new MoveAction( 24, 486.0, 2804.0 ),  new MoveAction( 18, 4565.0, 2436.0 ),  new MoveAction( 33, 4549.0, 3195.0 ),  new MoveAction( 33, 4567.0, 3182.0 ),  new MoveAction( 28, 1532.0, 3787.0 ),  new MoveAction( 2, 4913.0, 494.0 ),  new MoveAction( 33, 4561.0, 3182.0 ),  new MoveAction( 17, 2811.0, 400.0 ),  new MoveAction( 37, 4378.0, 463.0 ),  new MoveAction( 21, 4383.0, 565.0 ),  new MoveAction( 9, 4411.0, 2515.0 ),  new MoveAction( 16, 985.0, 1684.0 ),  new MoveAction( 32, 4696.0, 1457.0 ),  new MoveAction( 47, 891.0, 2953.0 ),  new MoveAction( 43, 1835.0, 3670.0 ),  new MoveAction( 46, 4795.0, 2840.0 ),  new MoveAction( 6, 953.0, 2473.0 ),  new MoveAction( 36, 3532.0, 2135.0 ),  new MoveAction( 25, 2227.0, 164.0 ),  new MoveAction( 26, 1821.0, 2037.0 ),  new MoveAction( 41, 4364.0, 3716.0 ),  new MoveAction( 22, 839.0, 4130.0 ),  new MoveAction( 22, 862.0, 4136.0 ),  new MoveAction( 18, 4565.0, 2436.0 ),  new MoveAction( 47, 891.0, 2935.0 ),  new MoveAction( 5, 818.0, 2992.0 ), 
        };
        double cellWidth = 1000;
        double cellHeight = 1000;
        int columns = 5;
        int rows = 5;
        
        GridMap map = new GridMap(cellWidth, cellHeight, columns, rows);
        testActions( map, rects, actions );
        
    }

    /**
     * Perform test
     */
    private static void testPerformance001() throws Exception {
        // Times add, update and remove on a 100 by 100 grid of 1000-unit cells. The results are
        // only printed, not checked.
        System.out.println(">> testPerformance001:");
        double cellWidth = 1000;
        double cellHeight = 1000;
        int columns = 100;
        int rows = 100;
        GridMap map = new GridMap(cellWidth, cellHeight, columns, rows);
        System.out.println("GridMap: "+map);

        // insert rectangles
        System.out.println("Testing: add rectangles..");
        Rect[] rects = new Rect[ 50000 ];
        // Starting from minus the current time and adding the time afterwards leaves the elapsed
        // milliseconds in ms.
        long ms = - System.currentTimeMillis();
        for (int c=0; c < rects.length; c++) {
            Rect rect2 = new TestRect();
            // Origins lie in 0..98000 and sizes in 0..2000, so every rectangle ends before 100000,
            // the grid's extent.
            double initX = Math.random() * cellWidth  * (columns - 2);
            double initY = Math.random() * cellHeight * (rows - 2);
            double initW = Math.random() * cellWidth  * 2;
            double initH = Math.random() * cellHeight * 2;
            map.add( rect2, initX, initY, initW, initH );
            rects[c] = rect2;
        }
        ms += System.currentTimeMillis();
        // Per-call average as a double; for example, 500 ms over 50000 adds gives 0.01 ms per
        // call.
        double addPerf = ms / (double) rects.length;
        System.out.println("Add-Test completed: "+ms+" ms. => "+addPerf+" ms/call.");

        // Move stuff around
        System.out.println("Testing: move rectangles..");
        Rect rect1 = new TestRect();
        map.add( rect1, 50, 50, 200, 200 );
        // rect1 moves by 7 and 3 per update, and its bounds are read back from rect1 each time.
        // After 10000 steps it therefore sits at 70050, 30050, still inside the grid.
        int speedX = 7;
        int speedY = 3;
        ms = - System.currentTimeMillis();
        int loops = 10000;
        for (int c=0; c < loops; c++) {
            map.update( rect1, rect1.getX() + speedX, rect1.getY() + speedY, rect1.getWidth(), rect1.getHeight() );
        }
        ms += System.currentTimeMillis();
        System.out.println("Move-Test completed: "+ms+" ms.");

        // remove rectangles
        System.out.println("Testing: remove rectangles..");
        ms = - System.currentTimeMillis();
        loops = 10000;
        // Removes the first 10000 of the 50000 rectangles added above, each one once.
        for (int c=0; c < loops; c++) {
            map.remove( rects[ c ] );
        }
        ms += System.currentTimeMillis();
        double removePerf = ms / (double) loops;
        System.out.println("Remove-Test completed: "+ms+" ms. => "+removePerf+" ms/call.");
}
    
}
