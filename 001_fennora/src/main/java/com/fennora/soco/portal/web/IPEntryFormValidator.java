/*
 * Spring Validator for IPEntry forms. It records error codes on the Errors object rather than
 * throwing, and it runs every check without returning early, so one entry can collect several
 * errors. It requires an address type, range-checks the IPv6 prefix length and rejects duplicates
 * through a database lookup. It also requires the IPv6 address and prefix length to be set
 * together and checks the address format.
 */
package com.fennora.soco.portal.web;

import com.fennora.ngs.domain.IPEntry;
import com.fennora.ngs.service.DBUtils;
import com.fennora.soco.portal.common.CommonFormValidator;

import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

public class IPEntryFormValidator implements Validator {
    public boolean supports(Class clazz) {
        return IPEntry.class.equals(clazz);
    }

    public void validate(Object ipentry, Errors errors) {
        ValidationUtils.rejectIfEmptyOrWhitespace(errors, "typeOfAddress", "TOFARequired");

        IPEntry validationEntry = (IPEntry) ipentry;

        // A prefix length of 0 counts as unset, so only nonzero values are range-checked: 129 is
        // rejected and 64 passes.
        if (validationEntry.getIpv6PrefixLength() != 0) {
            if (!CommonFormValidator.isValidRange(validationEntry.getIpv6PrefixLength(), 1, 128)) {
                errors.rejectValue("ipv6PrefixLength", "IPV6PrefixLengthInvalidValue");
            }
        }

        if (DBUtils.isIPv6Duplicate(validationEntry)) {
            errors.rejectValue("ipv6Address", "IPV6DuplicateEntry");
        }


        // address and prefix length must be either both set or both unset
        boolean validIPV6Configuration = false;
        // getIpv6Address must not return null here. An empty address with length 0 passes, as does
        // a non-empty address with a nonzero length, but an empty address with length 64 fails.
        if (validationEntry.getIpv6Address().isEmpty() && validationEntry.getIpv6PrefixLength() == 0) {
            validIPV6Configuration = true;
        } else if (!validationEntry.getIpv6Address().isEmpty() && validationEntry.getIpv6PrefixLength() != 0) {
            validIPV6Configuration = true;
        }

        if (!validIPV6Configuration) {
            errors.rejectValue("ipv6IfName", "IPV6NotComplete");
        }

        if (!validationEntry.getIpv6Address().isEmpty()) {
            if (!CommonFormValidator.isValidIPV6Address(validationEntry.getIpv6Address())) {
                errors.rejectValue("ipv6Address", "IPV6AddressInvalidValue");
            }
        }
    }
}
