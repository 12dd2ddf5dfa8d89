/*
 * Branches an action list by interpolating a left and a right expression, testing them with an
 * operator, and calling jumpTo with the true or the false label. It needs exactly five arguments:
 * left, operator, right, true label and false label.
 */
package com.ralnevio.v4.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.CodeAction
 * @description 代码动作
 */
public final class CodeAction extends Action {
	/**
	 * Reads the context's host and view fields directly, which needs this class to stay in the
	 * same package as ActionContext.
	 */
	private static Object resolveValue(String value, ActionContext context) {
		return context.host.interpolate(value, context.view);
	}

	private boolean compare(ActionContext context, String leftExpr, String operator, String rightExpr, String trueAction,
			String falseAction) {
		Object left;
		Object right;
		boolean conditionMet = false;

		left = resolveValue(leftExpr, context);
		right = resolveValue(rightExpr, context);
		if (operator.equals("==")) {
			conditionMet = (left != null) && (right != null) && left.equals(right);
		} else if (operator.equals("!=")) {
			conditionMet = (left != null) && (right != null) && !left.equals(right);
		} else if (operator.equals("<=")) {
			conditionMet = (left != null) && (right != null)
					&& Float.parseFloat(left.toString()) <= Float.parseFloat(right.toString());
		} else if (operator.equals(">=")) {
			conditionMet = (left != null) && (right != null)
					&& Float.parseFloat(left.toString()) >= Float.parseFloat(right.toString());
		} else if (operator.equals(">")) {
			conditionMet = (left != null) && (right != null)
					&& Float.parseFloat(left.toString()) > Float.parseFloat(right.toString());
		} else if (operator.equals("<")) {
			conditionMet = (left != null) && (right != null)
					&& Float.parseFloat(left.toString()) < Float.parseFloat(right.toString());
		} else if ((operator.equals("true")) && (left != null)) {
			conditionMet = true;
		}

		if (conditionMet) {
			context.jumpTo(trueAction);
		} else {
			context.jumpTo(falseAction);
		}
		return true;
	}

	@Override
	public final boolean execute(ArrayList args, ActionContext context, Map options) {
		// Any other argument count returns false, and no branch runs.
		if ((args == null) || (args.size() != 5)) {
			return false;
		}

		boolean conditionMet = false;

		String leftExpr = args.get(0).toString();
		String operator = args.get(1).toString();
		String rightExpr = args.get(2).toString();
		String trueAction = args.get(3).toString();
		String falseAction = args.get(4).toString();
		Object left = resolveValue(leftExpr, context);
		Object right = resolveValue(rightExpr, context);

		// == and != compare the interpolated values with equals, so "1" and "1.0" differ, while
		// the ordering operators parse both sides as floats, so "1" <= "1.0" holds and a
		// non-numeric side throws NumberFormatException.
		if (operator.equals("==")) {
			conditionMet = (left != null) && (right != null) && left.equals(right);
		} else if (operator.equals("!=")) {
			conditionMet = (left != null) && (right != null) && !left.equals(right);
		} else if (operator.equals("<=")) {
			conditionMet = (left != null) && (right != null)
					&& Float.parseFloat(left.toString()) <= Float.parseFloat(right.toString());
		} else if (operator.equals(">=")) {
			conditionMet = (left != null) && (right != null)
					&& Float.parseFloat(left.toString()) >= Float.parseFloat(right.toString());
		} else if (operator.equals(">")) {
			conditionMet = (left != null) && (right != null)
					&& Float.parseFloat(left.toString()) > Float.parseFloat(right.toString());
		} else if (operator.equals("<")) {
			conditionMet = (left != null) && (right != null)
					&& Float.parseFloat(left.toString()) < Float.parseFloat(right.toString());
		} else if ((operator.equals("true")) && (left != null)) {
			// "true" only needs the left side to be non-null; an unknown operator or a null side
			// leaves the condition false and takes the false label.
			conditionMet = true;
		}

		// A label with no matching block makes jumpTo do nothing, and the outer loop then
		// continues after this action.
		if (conditionMet) {
			context.jumpTo(trueAction);
		} else {
			context.jumpTo(falseAction);
		}
		return true;
	}
}
