/*
 * Marks a Provider as scoped without adding any methods.
 */
package app.di;

import inject.Provider;

public interface ScopedProvider extends Provider { }
