/*
 * Every injection of HandlerCollection receives the same static instance, so handlers added
 * through any of them are shared.
 */
package com.epages.epagesj;

import javax.inject.Provider;

import org.eclipse.jetty.server.handler.HandlerCollection;

/**
 * Provides one shared handler collection.
 */
public class HandlerCollectionProvider implements Provider<HandlerCollection> {

    private static final HandlerCollection HANDLER_COLLECTION = new HandlerCollection();

    /*
     * (non-Javadoc)
     *
     * @see javax.inject.Provider#get()
     */
    @Override
    public HandlerCollection get() {
        return HANDLER_COLLECTION;
    }
}
