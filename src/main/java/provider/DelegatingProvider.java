/*
 * Implements Provider by forwarding each query to a delegate held in an AtomicReference. While no
 * delegate is set, it answers with fixed defaults: the shared NOOP result, or false for the
 * boolean checks. The constructor registers a ClientListener with the client, so the client passed
 * in must be a ClientRegistry or the cast fails.
 */
package provider;

import java.util.concurrent.atomic.AtomicReference;

import app.callback.ClientHost;
import app.listeners.ClientListener;
import app.measurement.NoopResult;
import app.registry.ClientRegistry;

/** A {@link Provider} that forwards to a delegate once one is set, and answers with defaults until then. */
public final class DelegatingProvider implements Provider {
  public static final NoopResult NOOP = new NoopResult();

  public final ClientHost client;

  /**
   * Starts null. Each method reads it once into a local, so the null check and the forwarded call
   * see the same delegate even if it changes concurrently.
   */
  public final AtomicReference<Provider> delegateRef= new AtomicReference<>(null);

  public DelegatingProvider(ClientHost client) {
    this.client = client;
    ((ClientRegistry) client).register(new ClientListener(8,this));
  }

  public NoopResult findRegistration(String packageName) {
    Provider delegate = delegateRef.get();
    if(delegate == null)
    {
      return NOOP;
    }

    return ((DelegatingProvider) delegate).findRegistration(packageName);
  }

  public boolean isAvailable() {
    Provider delegate = delegateRef.get();
    return delegate != null && ((DelegatingProvider) delegate).isAvailable();

  }

  public boolean hasFeature(String feature)
  {
    Provider delegate = delegateRef.get();
    return delegate != null && ((DelegatingProvider) delegate).hasFeature(feature);
  }
}
