/*
 * Layers filtering over the snapshot from FilterHolder. A Matcher plus its arguments picks items
 * into a separate filtered buffer, and while filtering is on, size(), at() and the iterator read
 * that buffer instead of the snapshot. filterInResult narrows the current result further. Each
 * result is recorded in a history keyed by matcher and arguments, so retrieveResult can restore it
 * without running the match again. swap() reruns the most recent matcher over the whole new
 * snapshot when filtering is on, and finishFilter() returns to the unfiltered view while keeping
 * the buffer and history.
 */
package android.common.collection;

import android.common.ObjectUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public class FilterableArray<T> extends FilterHolder<T> implements Iterable<T> {

    /**
     * Only the first filteredSize slots hold the current result; later slots may keep leftovers
     * from earlier passes.
     */
    private T[] filtered;
    private int filteredSize = 0;
    private boolean filtering = false;
    private ArrayList<FilterResult> history = new ArrayList<FilterResult>(8);
    private Matcher<T> lastMatch = null;
    private Object[] lastArgs = null;

    public FilterableArray(int capacity, Comparator<T> comparator) {
        super(capacity, comparator);
    }

    public boolean inFilter() {
        return filtering;
    }

    public synchronized void startFilter(Matcher<T> matcher, Object... object) {

        if (matcher == null || super.size() == 0) {
            return;
        }

        // save last match
        lastMatch = matcher;
        lastArgs = object;

        // reset buffer
        if (filtered == null || filtered.length < super.size()) {
            // The buffer is reused when it is long enough; cloning the snapshot just yields an
            // array of the right element type and length, whose slots are overwritten from index
            // 0.
            filtered = super.snapshot().clone();
        }
        filteredSize = 0;

        for (int i = 0; i < super.size(); i++) {
            T item = super.at(i);
            if (matcher.match(item, object)) {
                filtered[filteredSize++] = item;
            }
        }
        filtering = true;

        // A copy is stored because the live buffer is overwritten in place by the next startFilter
        // pass.
        recordResult(filtered.clone(), filteredSize, matcher, object);
    }

    public synchronized void clearHistoryResults() {
        history.clear();
    }

    /**
     * Narrows the current result with another matcher; with no active filter it behaves as
     * startFilter over the whole snapshot.
     */
    public synchronized void filterInResult(Matcher<T> matcher, Object... object) {

        if (!inFilter()) {
            startFilter(matcher, object);
            return;
        }

        if (matcher == null) {
            return;
        }

        // An empty result stays empty under any matcher, so it is only recorded for this matcher
        // and its arguments, and lastMatch is left unchanged.
        if (filteredSize == 0) {
            recordResult(filtered, filteredSize, matcher, object);
            return;
        }

        // save last match
        lastMatch = matcher;
        lastArgs = object;

        // Matches are packed to the front of a copy; for 5 current items where items 1 and 4
        // match, buffer[0] and buffer[1] receive them and filteredSize becomes 2.
        T[] buffer = filtered.clone();
        int i = 0;
        for (int j = 0; j < filteredSize; j++) {
            if (matcher.match(filtered[j], object)) {
                buffer[i++] = filtered[j];
            }
        }

        filtered = buffer;
        filteredSize = i;
        filtering = true;

        recordResult(filtered.clone(), filteredSize, matcher, object);
    }

    /**
     * Restores a result recorded for a matcher and arguments that compare equal through
     * ObjectUtil.equal, and turns filtering on; returns false and leaves the view unchanged when
     * there is none.
     */
    public synchronized boolean retrieveResult(Matcher<T> matcher, Object... object) {

        FilterResult ret = findResult(matcher, object);
        if (ret != null) {
            // Copied so that a later startFilter, which writes into filtered in place, cannot
            // alter the recorded items.
            filtered = ret.items.clone();
            filteredSize = ret.size;
            filtering = true;
            return true;
        }

        return false;
    }

    private synchronized FilterResult findResult(Matcher<T> matcher, Object... object) {
        for (FilterResult result : history) {
            if (ObjectUtil.equal(result.match, matcher) && ObjectUtil.equal(result.args, object)) {
                return result;
            }
        }
        return null;
    }

    private synchronized void storeResult(final FilterResult result) {
        FilterResult buffer = findResult(result.match, result.args);
        if (buffer != null) {
            history.add(buffer);
        }
    }

    /**
     * Overwrites an existing entry for the same matcher and arguments, so entries added here never
     * duplicate a pair.
     */
    private synchronized void recordResult(T[] buffer, int size, Matcher<T> matcher, Object... object) {
        FilterResult ret = findResult(matcher, object);
        if (ret == null) {
            ret = new FilterResult();
            ret.match = matcher;
            ret.args = object;
            history.add(ret);
        }

        ret.items = buffer;
        ret.size = size;
    }

    public synchronized void finishFilter() {
        filtering = false;
    }

    /**
     * Runs the last matcher and arguments again over the new snapshot; if that snapshot is empty,
     * startFilter returns early, so filteredSize stays 0 and the view is empty while filtering
     * remains on.
     */
    private void refilterIfActive() {
        if (inFilter()) {
            // restore
            if (lastMatch != null) {
                filteredSize = 0;
                startFilter(lastMatch, lastArgs);
            }
        }
    }

    @Override
    public void swap() {
        super.swap();
        refilterIfActive();
    }

    @Override
    public int size() {
        return filtering ? filteredSize : super.size();
    }

    /**
     * While filtering, positions index the filtered buffer and are valid only below filteredSize.
     */
    @Override
    public T at(int position) {
        return filtering ? filtered[position] : super.at(position);
    }

    /**
     * Filtering is switched off before the snapshot and index are dropped; the filtered buffer,
     * last matcher and history are kept.
     */
    @Override
    public void clear() {
        finishFilter();
        super.clear();
    }

    public Matcher<T> getLastFilterMatch() {
        return lastMatch;
    }

    public Object[] getLastArg() {
        return lastArgs;
    }

    /**
     * Goes through this class's size() and at(), so it walks the filtered view while filtering and
     * the snapshot otherwise; remove() throws.
     */
    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {

            private int position = 0;

            @Override
            public boolean hasNext() {
                return position < FilterableArray.this.size();
            }

            @Override
            public T next() {
                return FilterableArray.this.at(position++);
            }

            @Override
            public void remove() {
                throw new IllegalAccessError();
            }
        };
    }

    /**
     * One history entry holds a copy of a result buffer whose first size slots are valid, keyed by
     * match and args.
     */
    public class FilterResult {
        public T[] items = null;
        public int size = 0;
        public Matcher<T> match = null;
        public Object[] args = null;
    }
}
