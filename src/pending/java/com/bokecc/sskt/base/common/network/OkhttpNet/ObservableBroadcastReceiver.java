/*
 * A broadcast receiver that also keeps groups of Observer objects keyed by a tag, so a subclass
 * can call notifyObservers to pass a received event on to them. A null tag always means a private
 * default tag, which the one-argument register and the Observer overload of unregister use. Each
 * method that changes or walks the map runs inside synchronized(this), so changes and
 * notifications are serialized. Observers' update() calls also run while that lock is held.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.BroadcastReceiver;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

abstract public class ObservableBroadcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps each tag to its observer list; a list can remain in the map, empty, after its last
     * observer is removed. Loops over a CopyOnWriteArrayList see a snapshot, so an update() that
     * registers or unregisters does not disturb the current pass.
     */
    private final Map<Object, CopyOnWriteArrayList<Observer>> mObserverMap = new ConcurrentHashMap<>();
    /**
     * A private object, so the default group cannot collide with any tag a caller passes.
     */
    private final Object mDefaultTag = new Object();

    public void notifyObservers(Object tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 940, new Class[] {Object.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (tag == null) {
                tag = mDefaultTag;
            }
            CopyOnWriteArrayList<Observer> observers = mObserverMap.get(tag);
            // An unknown tag or an empty group notifies nobody.
            if (observers != null && observers.size() > 0) {
                for (Observer o:
                        observers) {
                    o.update();
                }
            }
        }
    }

    public void register(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 934, new Class[] {Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        register(null, observer);
    }

    /**
     * Chosen only when the argument's static type is Observer; an argument typed as Object goes to
     * unregister(Object) and removes a whole tag group instead. Only the default group is
     * searched.
     */
    public void unregister(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 936, new Class[] {Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this){
            CopyOnWriteArrayList<Observer> list= mObserverMap.get(mDefaultTag);
            if(list != null  && list.contains(observer ) ) {
                list.remove(observer);
            }
        }
    }

    public void unregisterAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this){
            if(mObserverMap.size() > 0) {
                mObserverMap.clear();
            }
        }
    }

    public void register(Object tag, Observer observer){
        if (PatchProxy.proxy(new Object[]{tag, observer}, this, changeQuickRedirect, false, 935, new Class[] {Object.class, Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null observers are rejected before the lock is taken; a null tag is not rejected.
        if (observer == null) throw new NullPointerException("observer == null");
        synchronized(this) {
            if (tag == null) tag = mDefaultTag;
            CopyOnWriteArrayList<Observer> observers = mObserverMap.get(tag);
            if (observers == null) {
                observers = new CopyOnWriteArrayList<>();
            }
            // The same observer is stored at most once per tag, but it can sit under several tags.
            if(!observers.contains(observer )) {
                observers.add(observer);
                // The put is only needed for a newly created list; putting an existing list again
                // leaves the map unchanged.
                mObserverMap.put(tag, observers);
            }
        }
    }

    public void unregister(Object tag){
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 937, new Class[] {Object.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized(this){
            if (tag == null) tag = mDefaultTag;
            // Removes the whole group for the tag, with all its observers.
            if(mObserverMap.containsKey(tag))
                mObserverMap.remove(tag);
        }
    }

    public void notifyObservers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Walks every tag, so an observer registered under two tags gets update() twice.
        synchronized(this){
            Set<Map.Entry<Object, CopyOnWriteArrayList<Observer>>> entries  = mObserverMap.entrySet();
            for(Map.Entry<Object, CopyOnWriteArrayList<Observer>> enty : entries){
                CopyOnWriteArrayList<Observer> observers = mObserverMap.get(enty.getKey());
                for(Observer o : observers){
                    o.update();
                }
            }
        }
    }

    public void unregister(Object tag, Observer observer){
        if (PatchProxy.proxy(new Object[]{tag, observer}, this, changeQuickRedirect, false, 938, new Class[] {Object.class, Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized(this){
            // A null observer is ignored here, unlike in register, which throws.
            if(observer == null) return ;
            if (tag == null) tag = mDefaultTag;
            if(mObserverMap.containsKey(tag)){
                CopyOnWriteArrayList<Observer> observers = mObserverMap.get(tag);
                if(observers.contains(observer))
                    observers.remove(observer);
            }
        }
    }
}
