package tortazo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders values equal to the given one before all others
public final class EqualityComparator<T> implements Comparator<T> {
	public final int value;

	@Override
	public final int compare(T t, T t2) {
		int i = this.value;
		// false sorts before true, so Numbers equal to value come first and a stable sort keeps
		// the rest in order.
		return ComparisonsKt.compareValues(Boolean.valueOf(((Number) t).intValue() != i), Boolean.valueOf(((Number) t2).intValue() != i));
	}

	public EqualityComparator(int i) {
		this.value = i;
	}
}
