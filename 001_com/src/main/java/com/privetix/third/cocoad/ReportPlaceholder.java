package com.privetix.third.cocoad;

/**
 * Declares no fields or methods and carries no state or behaviour.
 */
class ReportPlaceholder {
}
