// Stand-in for the fetch callback: a callback the mediation manager's call passes along.
package fetching;

public interface FetchCallback {
}
