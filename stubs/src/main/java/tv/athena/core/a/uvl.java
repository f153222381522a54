// Stand-in for the binder interface of the host's service registry, from a core library that
// can't be had here: only the member this project calls. The registry itself is not rebuilt.
package tv.athena.core.a;

public interface uvl<T> {
    T buildAxisPoint(Class<T> axisPointClass);
}
