/*
 * Produces a smoothed game time from System.currentTimeMillis. Each ms call measures the real
 * delta and keeps the last 32 deltas in a ring with a running sum. It blends their average into
 * the per-frame estimate mspf. The returned time advances by mspf, while lost collects real minus
 * smoothed time and is fed back slowly.
 */
package com.dravivik.game2d.clock;

import com.dravivik.game2d.Clock;

import java.util.ArrayList;

public class FuzzyClock implements Clock {
  private long lms;
  private long cms;
  private long dms;
  // total elapsed system milliseconds
  private long sms;

  /**
   * Ring of the last 32 deltas; fmi is the write slot and fmt is their running sum. The ring
   * starts filled with zeros, so early averages are low.
   */
  private long[] fms;
  private int fmi;
  private int fmc;
  private long fmt;
  private double ems;
  private double mspf;
  private double lost;
  // Frames
  private long f;

  public FuzzyClock(double millisPerFrame) {
    mspf = millisPerFrame;
    reset();
  }

  /**
   * Clears the ring, the counters and the accumulated time, but keeps the current mspf estimate.
   */
  public void reset() {
    fms = new long[32];
    fmi = 0;
    fmc = fms.length;
    fmt = 0;
    sms = 1;
    ems = 0;
    f = 0;
    lost = 0;
    lms = System.currentTimeMillis();
  }

  public double ms() {
    cms = System.currentTimeMillis();
    dms = cms-lms;
    lms = cms;
    // Adds the new delta and subtracts the one it overwrites, which keeps fmt equal to the sum of
    // the ring.
    fmt+=dms-fms[fmi];
    fms[fmi]=dms;
    if(++fmi>=fmc)
      fmi = 0;
    sms += dms;
    f++;

    // Example: mspf 10, a ring average of 12 and lost 0 give (30+12+0)/4 = 10.5.
    mspf=(mspf*3+(((double)fmt)/fmc)+(lost/1000))/4;
    ems += mspf;
    lost += (dms-mspf);

    return ems;
  }

  public long millis() {
    return (long)ms();
  }

  public static void main(String[] args) {
    try {
      double initNPF = 10;

      FuzzyClock beat = new FuzzyClock(initNPF);
      System.out.println("Testing: "+ beat);

      ArrayList test = new ArrayList();
      Object testObj = "Hallo Nano";
      int loops = 20000;
      long[] fms = new long[loops];
      double[] mspf = new double[loops];
      long ms;
      ms = -System.currentTimeMillis();
      beat.reset();
      for(int c = 0; c < loops; c++) {
        for(int j = 0; j < 15000; j++)
          test.add(testObj);
        test.clear();
        fms[c] = beat.millis();
        mspf[c] = beat.mspf;
      }
      ms +=  System.currentTimeMillis();
      System.out.println("System millis:   "+ms);
      System.out.println("System millis:   "+beat.sms);
      System.out.println("Engine millis:   "+fms[loops-1]);
      System.out.println("Millis per frame: "+beat.mspf);
      for(int c = 0; c < 2000; c++)
        System.out.println(" - fms["+c+"] = "+fms[c]+" -> mspf="+mspf[c]);

      double minMSPF = mspf[1000];
      double maxMSPF = minMSPF;
      for(int c=1000; c<mspf.length; c++) {
        if(mspf[c] < minMSPF)
          minMSPF = mspf[c];
        if(mspf[c] > maxMSPF)
          maxMSPF = mspf[c];
      }
      System.out.println("Minimum mspf: "+minMSPF);
      System.out.println("Maximum mspf: "+maxMSPF);
      System.out.println("Difference:   "+(maxMSPF-minMSPF));
      System.out.println("Test completed.");
    } catch(Throwable t) {
      t.printStackTrace();
    }
    System.exit(0);
  }
}
