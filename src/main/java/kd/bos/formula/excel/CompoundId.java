/*
 * Dotted identifier node such as a.b.c, kept both as a list of name parts and as the joined
 * fullName. Evaluation looks up only fullName in the context, while the parts feed toStringArray
 * and the bracketed toString(int). Brackets around a part are removed when the part is stored, but
 * fullName keeps the text as it was appended.
 */
package kd.bos.formula.excel;

import java.util.ArrayList;
import java.util.Iterator;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class CompoundId extends ExprBase {
	private static class NamePart {
		private String name;
		private boolean isKey;

		protected NamePart(String name, boolean isKey) {
			// A name that starts with "[" is taken to end with the closing bracket, so its first
			// and last characters are dropped: "[qty]" becomes "qty".
			if (name.startsWith("[")) {
				this.name = name.substring(1, name.length() - 1);
			} else {
				this.name = name;
			}
			this.isKey = isKey;
		}
	}

	private ArrayList<NamePart> names = new ArrayList<NamePart>();
	private String fullName;

	public CompoundId(String name, boolean isKey) {
		fullName = name;
		names.add(new NamePart(name, isKey));
	}

	public CompoundId(String name) {
		this(name, false);
	}

	public void append(String name, boolean isKey) {
		names.add(new NamePart(name, isKey));
		// fullName uses the name as passed, so append("[b]") stores the part "b" but fullName ends
		// in ".[b]".
		fullName = fullName + "." + name;
	}

	public void append(String name) {
		names.add(new NamePart(name, false));
		fullName = fullName + "." + name;
	}
	
	public String[] toStringArray() {
	    String[] ret = new String[names.size()];
	    int i = 0;
	    for(Iterator<NamePart> iter = names.iterator(); iter.hasNext(); ) {
	        NamePart np = iter.next();
		    ret[i++] = np.name;
	    }
	    return ret;
	}
	
	private CompoundId() {
    }
	
	@Override
    public Object clone() {
	    CompoundId cloned = new CompoundId();
	    for(Iterator<NamePart> iter = names.iterator(); iter.hasNext(); ) {
	        NamePart np = iter.next();
		    cloned.append( np.name, np.isKey);
	    }
	    cloned.fullName = fullName;
	    return cloned;
	}

	@Override
	public String toString() {
		return fullName;
	}

	/**
	 * 返回符合公式的字符型表达，示例，[1].[2]。 end，end is exclusive
	 */
	public String toString(int end) {
		// Each part is wrapped in brackets again and joined with dots; for parts a, b, c and end 2
		// the result is [a].[b]. end must not exceed the number of parts.
		StringBuilder str = new StringBuilder();
		boolean isFollow = false;
		for (int i = 0; i < end; i++) {
			NamePart np = names.get(i);
			if (isFollow) {
				str.append(".");
			}
			isFollow = true;
			str.append("[").append(np.name).append("]");
		}
		return str.toString();
	}

	@Override
	public Object execute(ExecuteContext context) {
		// The whole dotted name is the single lookup key; the parts are never looked up one by
		// one.
		return context.getValue(fullName);
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

}
