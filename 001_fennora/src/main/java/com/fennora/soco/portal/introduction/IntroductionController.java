/*
 * Declares an empty Spring MVC controller bean with no request handlers.
 */
package com.fennora.soco.portal.introduction;

import org.springframework.stereotype.Controller;

@Controller
public class IntroductionController 
{
}
