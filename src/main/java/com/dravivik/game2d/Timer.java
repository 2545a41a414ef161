/*
 * Runs scheduled actions once enough elapsed time has built up, and is itself an actor that its
 * scene drives. put stamps each action with an absolute due time and files it in a TreeSet ordered
 * by that time. invoke adds the elapsed milliseconds, runs and removes each due action, and
 * records the next due time. The timer joins its scene on the first put and disposes itself once
 * an invoke finds nothing pending.
 */
package com.dravivik.game2d;

import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class Timer extends Actor {
  public abstract static class TimeAction implements Action {
    /**
     * Absolute due time on the timer's own clock, set by put as the elapsed time so far plus the
     * delay.
     */
    private long ms;

    public final long ms() {
      return ms;
    }

  }

  protected class AddActorAction extends TimeAction {
    public Actor actor;

    public AddActorAction(Actor actor) {
      this.actor = actor;
    }

    public void invoke(long ms) {
      scene.addActor(actor);
    }

    public String toString() {
      return super.toString()+"[actor="+actor+"]";
    }

  }

  protected class RemoveActorAction extends TimeAction {
    public Actor actor;

    public RemoveActorAction(Actor actor) {
      this.actor = actor;

    }

    public void invoke(long ms) {
      scene.removeActor(actor);
    }

    public String toString() {
      return super.toString()+"[actor="+actor+"]";
    }

  }

  protected class ActionComparator implements Comparator {

    public ActionComparator() {
    }

    /**
     * Never returns 0, so actions with equal due times all stay in the set, and a newly added one
     * is placed before earlier ones with the same time.
     */
    public int compare(Object a, Object b) {
      long ams = ((TimeAction)a).ms;
      long bms = ((TimeAction)b).ms;
      if(ams == bms)
        return -1;
      return (ams < bms ? -1 : 1);
    }

  }

  private Scene scene;
  private boolean active;

  private long ems=0;
  /**
   * Due time of the earliest pending action, or -1 when none is known.
   */
  private long nms=-1;
  private SortedSet set;

  private volatile boolean invoking = false;

  public Timer(Scene scene) {
    set = new TreeSet(new ActionComparator());
    active = false;
    setScene(scene);
  }

  public void invoke(long ms) {
    this.ems+=ms;
    // Example: after put(50) at ems=100, nms is 150; invoke(30) brings ems to 130 and returns
    // here, and the next invoke(30) reaches 160 and runs the action with a lateness of 10.
    if(ems < nms)
      return;

    if(nms < 0) {
      active = false;
      dispose();
      return;
    }

    nms = -1;
    invoking = true;
    for(Iterator it = set.iterator(); it.hasNext(); ) {
      TimeAction action = (TimeAction)it.next();
      nms = action.ms;
      if(nms > ems)
        break;
      it.remove();
      long ons = nms;
      action.invoke(ems-action.ms);
      if(nms != ons)
        it = set.iterator();
    }

    invoking = false;
  }

  public void put(long delay, TimeAction action) {
    if(action == null)
      return;

    if(invoking) {
System.out.println("TODO: put timer action while invoking timer: "+this);

      throw new RuntimeException("TODO: Timer.put while invoking!");
    }

    long ms = ems+delay;
    action.ms = ms;
    if(nms < 0 || ms < nms)
      nms = ms;
    set.add(action);

    if(!active) {
      scene.addActor(this);
      active = true;
    }
  }

  public boolean isActive() {
    return active;
  }

  protected void setActive(boolean active) {
    this.active = active;
  }

  public Scene getScene() {
    return scene;
  }

  protected void setScene(Scene scene) {
    this.scene = scene;
  }

  public void addActor(long delay, Actor actor) {
    if(actor == null)
      return;
    if(delay < 0)
      delay = 0;
    put(delay, new AddActorAction(actor));
  }

  public void removeActor(long delay, Actor actor) {
    if(actor == null)
      return;
    if(delay < 0)
      delay = 0;
    put(delay, new RemoveActorAction(actor));
  }


}
