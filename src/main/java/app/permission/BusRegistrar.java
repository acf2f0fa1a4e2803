package app.permission;

import android.content.Context;

import com.belvivio.flashlightwidget.R;

import app.flashlight.handlers.FlashController;

import app.support.BusHandle;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

import app.bus.EventProducer;
import app.bus.EventSubscriber;
import app.bus.SubscriberIndex;

import app.events.EventBus;

public final class BusRegistrar {
    public BusHandle eventBus;
    public final Context context;
    public String deniedMessage;

    public String[] permissions;

    public String rationale;

    public String settingsMessage;
    public final String closeLabel;
    public final String confirmLabel;

    /**
     * Registers this object's producers and subscribers on the default bus before loading the
     * dialog labels.
     */
    public BusRegistrar(Context context) {
        this.context = context;
        EventBus eventBus = EventBus.getDefault();
        ((FlashController) eventBus.registrationSource).registerWith(eventBus);

        // register the producer methods declared on this class
        ((FlashController) eventBus.producerSource).getClass();
        HashMap producersByType = new HashMap();
        // Producer methods are cached per class; a miss scans the class and fills only the
        // producer map.
        Map producerMethods = (Map) SubscriberIndex.producerMethods.get(BusRegistrar.class);
        if (producerMethods == null) {
            HashMap collected = new HashMap();
            producerMethods = collected;
            SubscriberIndex.collect(BusRegistrar.class, collected, new HashMap());
        }
        if (!producerMethods.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) producerMethods.entrySet()) {
                EventProducer producer = new EventProducer(this, (Method) entry.getValue());
                producersByType.put((Class) entry.getKey(), producer);
            }
        }
        for (Class type : (Set<Class>) producersByType.keySet()) {
            EventProducer producer = (EventProducer) producersByType.get(type);
            // Only one producer per event type is allowed across the bus; a second one fails
            // registration.
            EventProducer previous = (EventProducer) ((ConcurrentMap) eventBus.producersByType).putIfAbsent(type, producer);
            if (previous != null) {
                throw new IllegalArgumentException("Producer method for type " + type + " found on type "
                        + String.valueOf(producer.target.getClass()) + ", but already registered by type "
                        + String.valueOf(previous.target.getClass()) + ".");
            }
            // Subscribers already waiting on this type immediately get the new producer's value.
            Set subscribers = (Set) ((ConcurrentMap) eventBus.subscribersByType).get(type);
            if (subscribers != null && !subscribers.isEmpty()) {
                for (EventSubscriber subscriber : (Set<EventSubscriber>) subscribers) {
                    EventBus.attach(subscriber, producer);
                }
            }
        }

        // register the subscriber methods declared on this class
        ((FlashController) eventBus.producerSource).getClass();
        HashMap subscribersByType = new HashMap();
        // The subscriber cache lookup mirrors the producer one; a miss scans and fills only the
        // subscriber map.
        Map subscriberMethods = (Map) SubscriberIndex.subscriberMethods.get(BusRegistrar.class);
        if (subscriberMethods == null) {
            HashMap collected = new HashMap();
            subscriberMethods = collected;
            SubscriberIndex.collect(BusRegistrar.class, new HashMap(), collected);
        }
        if (!subscriberMethods.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) subscriberMethods.entrySet()) {
                HashSet subscriber = new HashSet<>();
                for (Method subscriberMethod : (Set<Method>) entry.getValue()) {
                    subscriber.add(new EventSubscriber(this, subscriberMethod));
                }
                subscribersByType.put((Class) entry.getKey(), subscriber);
            }
        }
        for (Class subscriberClass : (Set<Class>) subscribersByType.keySet()) {
            Set subscribers = (Set) ((ConcurrentMap) eventBus.subscribersByType).get(subscriberClass);
            if (subscribers == null) {
                subscribers = new CopyOnWriteArraySet();
                // Another thread may have installed a set meanwhile; its set wins so no
                // subscribers are lost.
                Set existingSet = (Set) ((ConcurrentMap) eventBus.subscribersByType).putIfAbsent(subscriberClass, subscribers);
                if (existingSet != null) {
                    subscribers = existingSet;
                }
            }
            // addAll returning false means every subscriber was already present, i.e. this object
            // was registered twice.
            if (!subscribers.addAll((Set) subscribersByType.get(subscriberClass))) {
                throw new IllegalArgumentException("Object already registered.");
            }
        }
        // Runs after all subscribers are added so each receives the current producer for its type.
        for (Map.Entry entry : (Set<Map.Entry>) subscribersByType.entrySet()) {
            Class type = (Class) entry.getKey();
            EventProducer producer = (EventProducer) ((ConcurrentMap) eventBus.producersByType).get(type);
            if (producer != null) {
                for (EventSubscriber subscriber : (Set<EventSubscriber>) entry.getValue()) {
                    subscriber.getClass();
                    EventBus.attach(subscriber, producer);
                }
            }
        }

        // Labels are read last, after bus registration succeeds; a throw above leaves them unset.
        this.closeLabel = context.getString(R.string.tedpermission_close);
        this.confirmLabel = context.getString(R.string.tedpermission_confirm);
    }
}
