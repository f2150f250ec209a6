/*
 * Declares a Spring controller mapped to "VIEW" that defines no handler methods.
 */
package com.fennora.soco.portal.welcome;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "VIEW")
public class WelcomeController {
}
